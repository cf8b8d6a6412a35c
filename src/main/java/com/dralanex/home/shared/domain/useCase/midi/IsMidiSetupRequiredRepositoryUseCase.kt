/*
 * Decides whether MIDI setup should be offered by combining the stored trainer input-type flag
 * with the list of currently connected MIDI devices.
 */
package com.dralanex.home.shared.domain.useCase.midi

import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.services.MidiInfoService

internal class IsMidiSetupRequiredRepositoryUseCase(
    private val trainerConfigRepository: TrainerConfigRepository,
    private val midiInfoService: MidiInfoService,
) : IsMidiSetupRequiredUseCase {
    override fun invoke(): Boolean {
        val inputTypeIsAcoustic = trainerConfigRepository.inputTypeIsMidi
        val existConnectedMidiDevices = midiInfoService.getConnectedMidiDevices().isNotEmpty()
        // True only when inputTypeIsMidi is false and at least one device is connected; for
        // example, false with two devices gives true, and true gives false whatever is connected.
        return !inputTypeIsAcoustic && existConnectedMidiDevices
    }
}
