package com.dralanex.home.shared.features.questionnaire.engine

/** Result of an engine step. */
data class EngineResult(
    val slide: ResolveResult?,
    val context: Map<String, List<String>> = emptyMap(),
    val cursorHistory: List<String>? = null,
    val isCompleted: Boolean = false,
    val error: EngineError? = null,
)
