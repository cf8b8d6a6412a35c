/*
 * Narrows a list of note feedback to the items that a task's feedback config allows for one
 * element.
 */
package com.dralanex.solsania.extension

import com.dralanex.mirga.wrapper.model.MIRNoteFeedback
import com.dralanex.solsania.model.task.TaskFeedbackConfig
import com.dralanex.solsania.model.task.TaskFeedbackElement
import com.dralanex.solsania.model.task.TaskFeedbackOption

fun List<MIRNoteFeedback>.filteredWith(
    config: TaskFeedbackConfig,
    feedbackElement: TaskFeedbackElement
) : List<MIRNoteFeedback> {
    // If the config has no entry for the element, nothing is filtered and the same list comes
    // back.
    val feedback = config.config[feedbackElement] ?: return this

    // An empty option set hides every item, note-off events included.
    return if (feedback.isEmpty()) {
        mutableListOf()
    } else {
        // Note-off items always pass. A note-on item passes when NEGATIVE is enabled, or when
        // POSITIVE is enabled and its score is above 0.5: with only POSITIVE enabled, 0.7 passes
        // and 0.3 does not.
        this.filter { noteFeedback ->
            !noteFeedback.isNoteOn || (
                (noteFeedback.feedback > 0.5 && feedback.contains(TaskFeedbackOption.POSITIVE))
                || feedback.contains(TaskFeedbackOption.NEGATIVE)
            )
        }
    }
}
