/*
 * Returns the list unchanged only if the config's options for the given feedback element include
 * EXPECTATIONS, otherwise an empty list, also when the element has no entry.
 */
package com.dralanex.solsania.model.playlist.item

import com.dralanex.mirga.wrapper.model.MIRExpectation
import com.dralanex.solsania.model.task.TaskFeedbackConfig
import com.dralanex.solsania.model.task.TaskFeedbackElement
import com.dralanex.solsania.model.task.TaskFeedbackOption

fun List<MIRExpectation>.filtered(config: TaskFeedbackConfig, feedbackElement: TaskFeedbackElement) =
    config.config[feedbackElement]?.let {
        if (it.contains(TaskFeedbackOption.EXPECTATIONS)) this
        else emptyList()
    } ?: emptyList()
