/*
 * Three lesson assessment answers, declared from NOT_GREAT to EXCELLENT, which sets their
 * ordinals.
 */
package com.dralanex.home.shared.domain.useCase.content.model

enum class LessonAssessmentAnswer {
    NOT_GREAT,
    GOOD,
    EXCELLENT,
}
