/*
 * Closed set of user inputs for the unsupported-piano screen, so a when over it needs no else
 * branch.
 */
package com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano

sealed class UnsupportedPianoAction {
    data object LearnMore : UnsupportedPianoAction()
    data object ContactSupport : UnsupportedPianoAction()
    data object Dismiss : UnsupportedPianoAction()
    data object Closed : UnsupportedPianoAction()
}
