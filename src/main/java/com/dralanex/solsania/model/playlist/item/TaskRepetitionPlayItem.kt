/*
 * Play item carrying text; both flags default to false, and the mutable duration starts null until
 * assigned.
 */
package com.dralanex.solsania.model.playlist.item

data class TaskRepetitionPlayItem(
    val text: String,
    val animated: Boolean = false,
    val removeAtEndOfTask: Boolean = false,
    var duration: Double? = null
) : PlayItem
