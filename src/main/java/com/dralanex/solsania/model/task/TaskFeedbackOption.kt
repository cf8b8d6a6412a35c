/*
 * Lists the kinds of feedback that can be enabled per feedback element.
 */
package com.dralanex.solsania.model.task

enum class TaskFeedbackOption {
    POSITIVE,
    NEGATIVE,
    EXPIRED,
    EXPECTATIONS,
}
