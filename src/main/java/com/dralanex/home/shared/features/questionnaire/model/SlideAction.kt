/*
 * Models the actions a questionnaire slide can carry as a sealed class that kotlinx.serialization
 * encodes polymorphically, with each subtype identified in the data by its SerialName value.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SlideAction {
    /**
     * Every subtype overrides this with a default of null, so decoded input may leave it out.
     */
    abstract val trigger: ActionTrigger?

    @Serializable
    @SerialName("setContext")
    data class SetContext(
        val key: String, val value: String, override val trigger: ActionTrigger? = null,
    ) : SlideAction()

    /**
     * Properties default to an empty map, so an event can be given without them.
     */
    @Serializable
    @SerialName("track")
    data class Track(
        val event: String,
        val properties: Map<String, String> = emptyMap(),
        override val trigger: ActionTrigger? = null,
    ) : SlideAction()

    @Serializable
    @SerialName("requestPrompt")
    data class RequestPrompt(
        val prompt: String,
        override val trigger: ActionTrigger? = null,
    ) : SlideAction()

    @Serializable
    @SerialName("superProperties")
    data class SuperProperties(
        val keys: List<String>, override val trigger: ActionTrigger? = null,
    ) : SlideAction()
}
