package com.dralanex.home.shared.features.questionnaire.engine

/**
 * A slide is a [Question] or a [Reaction].
 */
enum class SlideKind { Question, Reaction }
