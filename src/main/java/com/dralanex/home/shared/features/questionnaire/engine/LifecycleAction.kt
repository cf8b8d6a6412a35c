package com.dralanex.home.shared.features.questionnaire.engine

/** Actions emitted by the engine, exposed as pure data for the host to handle. */
sealed class LifecycleAction {
    /**
     * Properties carry TrackPropertyValue, so one property can be either text or a list of ids.
     */
    data class Track(val event: String, val properties: Map<String, TrackPropertyValue>) : LifecycleAction()
    data class SuperProperties(val properties: Map<String, TrackPropertyValue>) : LifecycleAction()
    data class SetContext(val key: String, val value: String) : LifecycleAction()
    data class RequestPrompt(val kind: PromptKind) : LifecycleAction()
}
