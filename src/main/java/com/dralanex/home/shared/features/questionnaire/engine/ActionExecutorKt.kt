/*
 * Unwraps each typed track property into its bare value, building the payload map that raw
 * tracking events carry.
 */
package com.dralanex.home.shared.features.questionnaire.engine

internal fun Map<String, TrackPropertyValue>.asPayload(): Map<String, Any> =
    mapValues {
        when (val v = it.value) {
            is TrackPropertyValue.Text -> v.value
            is TrackPropertyValue.Values -> v.values
        }
    }
