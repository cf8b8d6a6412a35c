/*
 * Lists every input a debug panel can send as one sealed hierarchy, so a `when` over it can be
 * checked as exhaustive. Most cases are data classes carrying the new value for a single setting;
 * the two object cases carry nothing and stand for one-off commands.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.entity.TrainerInputDeviceType

sealed class DebugPanelViewAction {
    data class SetFreddieReleaseTag(val value: String) : DebugPanelViewAction()
    data class SetUseTrainerMock(val useTrainerMock: Boolean) : DebugPanelViewAction()
    data class SetShowContentId(val showContentId: Boolean) : DebugPanelViewAction()
    data class SetEnvironment(val environment: AppConfigRepository.Environment) : DebugPanelViewAction()
    data class SetAppVariant(val appVariant: AppConfigRepository.AppVariant) : DebugPanelViewAction()
    data class SetCurrentRelease(val release: ContentModel.ReleaseTags) : DebugPanelViewAction()
    data class SetBaseUrl(val value: String) : DebugPanelViewAction()
    /**
     * A single shared instance with no payload; it requests a load rather than setting a value.
     */
    object LoadReleases : DebugPanelViewAction()
    data class SetSandboxMode(val isSandbox: Boolean) : DebugPanelViewAction()
    object ClearLearnerProgress : DebugPanelViewAction()
    data class SetInputDeviceType(val inputDeviceType: TrainerInputDeviceType) : DebugPanelViewAction()
    data class SetGenerateMidiSound(val generateMidiSound: Boolean) : DebugPanelViewAction()
    data class SetReleaseTagUpdateEnabled(val enabled: Boolean) : DebugPanelViewAction()
    /**
     * The period arrives as a raw Int; this type applies no range check.
     */
    data class SetReleaseTagUpdatePeriod(val value: Int) : DebugPanelViewAction()
}
