/*
 * The two choices a user can make when offered MIDI setup.
 */
package com.dralanex.home.shared.domain.useCase.midi

enum class MidiSetupOption {
    GO_TO_SETUP,
    BYPASS_SETUP,
}
