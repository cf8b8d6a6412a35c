/*
 * Sole outcome: move on, carrying slide id mapped to answer text.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect

sealed class MultiSelectEffect {
    data class TransitionToNext(val responses: Map<String, String>) : MultiSelectEffect()
}
