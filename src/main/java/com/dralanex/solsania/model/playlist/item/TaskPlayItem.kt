/*
 * Play item naming a task by its id and its MIRTaskMode type.
 */
package com.dralanex.solsania.model.playlist.item

import com.dralanex.mirga.wrapper.model.MIRTaskMode

data class TaskPlayItem(
    val taskId: String,
    val taskType: MIRTaskMode
) : PlayItem
