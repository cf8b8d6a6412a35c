/*
 * Acts on the user's answer to the MIDI setup dialog. It first reports a tracking event through
 * the host, carrying the choice and the funnel flag. Then, only when setup is bypassed, it
 * switches the stored trainer input device type to acoustic.
 */
package com.dralanex.home.shared.domain.useCase.midi

import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

internal class SelectMidiSetupOptionRepositoryUseCase(
    private val trainerConfigRepository: TrainerConfigRepository,
    private val hostInterface: HostInterface,
) : SelectMidiSetupOptionUseCase {
    override fun invoke(
        selectedOption: MidiSetupOption,
        isInFunnelMode: Boolean,
    ) {
        // Tracking runs before any config change and for both options, so every selection is
        // recorded.
        hostInterface.trackEvent(
            eventMap = UserInteractionEvents.MidiSetupDialog(isInFunnelMode, selectedOption).asMap,
            fromTrainer = false,
        )

        when (selectedOption) {
            // Going to setup changes no stored state here.
            MidiSetupOption.GO_TO_SETUP -> Unit
            MidiSetupOption.BYPASS_SETUP ->
                trainerConfigRepository.inputDeviceType = TrainerInputDeviceType.ACOUSTIC
        }
    }
}
