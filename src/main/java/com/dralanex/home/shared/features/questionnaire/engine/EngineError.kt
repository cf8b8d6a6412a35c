package com.dralanex.home.shared.features.questionnaire.engine

/**
 * Errors reported as part of an engine result.
 */
sealed class EngineError {
    /** No next rule matched for the given slide. */
    data class NoMatchingNextRule(val slideId: String) : EngineError()
    /** A referenced slide id can't be found. */
    data class SlideNotFound(val slideId: String) : EngineError()
}
