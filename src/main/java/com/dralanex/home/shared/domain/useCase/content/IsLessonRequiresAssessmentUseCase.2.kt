package com.dralanex.home.shared.domain.useCase.content

/**
 * A fraction rather than a percentage: 0.6 means 60 percent.
 */
const val ASSESSMENT_COMPLETION_THRESHOLD = 0.6
