/*
 * Closed set of alert kinds; the MIDI and microphone kinds carry the step-selection interaction to
 * run from the alert.
 */
package com.dralanex.home.shared.ui.viewmodel.alert

import com.dralanex.home.shared.ui.router.UserInteraction

sealed class AlertType {
    data object OpenSettings : AlertType()
    /**
     * Also carries the MIDI device names to show and whether funnel mode is active.
     */
    data class OpenMidiSetting(
        val isInFunnelMode: Boolean,
        val midiDevices: List<String>,
        val openStepInteraction: UserInteraction.LessonStepList.StepSelected,
    ) : AlertType()
    data class OpenMicrophonePermission(
        val openStepInteraction: UserInteraction.LessonStepList.StepSelected,
    ) : AlertType()
}
