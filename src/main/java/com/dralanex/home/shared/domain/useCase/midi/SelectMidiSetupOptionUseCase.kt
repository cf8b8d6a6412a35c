/*
 * Declares the contract for acting on a chosen MIDI setup option.
 */
package com.dralanex.home.shared.domain.useCase.midi

fun interface SelectMidiSetupOptionUseCase {
    operator fun invoke(
        selectedOption: MidiSetupOption,
        isInFunnelMode: Boolean,
    )
}
