package com.dralanex.home.shared.features.questionnaire.engine

/**
 * A tracked property value: a single text or a list of values.
 */
sealed class TrackPropertyValue {
    /**
     * Text carries one value; Values carries a list, which may be empty.
     */
    data class Text(val value: String) : TrackPropertyValue()
    data class Values(val values: List<String>) : TrackPropertyValue()
}
