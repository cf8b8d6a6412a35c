/*
 * Lists the places in a task where feedback can appear.
 */
package com.dralanex.solsania.model.task

enum class TaskFeedbackElement {
    PLAY_BAR,
    KEY_HIGHLIGHTS,
    FLYER_FEEDBACK
}
