/*
 * Two exit outcomes the unsupported-piano flow can report.
 */
package com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano

enum class UnsupportedPianoExit {
    CONTACT_SUPPORT, LEARN_MORE
}
