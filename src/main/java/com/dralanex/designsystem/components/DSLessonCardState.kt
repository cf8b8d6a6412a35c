/*
 * Lists the four states a lesson card can be in.
 */
package com.dralanex.designsystem.components

enum class DSLessonCardState {
    DEFAULT,
    HIGHLIGHTED,
    COMPLETED,
    NOT_ACCESSIBLE
}
