package com.dralanex.home.shared.features.questionnaire.engine

/** Engine options. */
data class EngineOptions(
    val breakpoint: Breakpoint,
)
