/*
 * Gathers everything the debug panel shows into one data class. A new state is made with copy, and
 * the generated equals compares the states field by field.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.entity.TrainerInputDeviceType

/**
 * A field that isn't passed takes its default: not loading, an empty URL, release tag and release
 * list, the DRALANEX variant in DEVELOPMENT, ACOUSTIC input, and experiments at Initial. isSandbox
 * alone is a var, so it can change in place without copy.
 */
data class DebugPanelViewState(
    val isLoading: Boolean = false,
    val baseUrl: String = "",
    val freddieReleaseTag: String = "",
    val releaseTagUpdatePeriod: Int = 0,
    val releaseTagUpdaterEnabled: Boolean = true,
    val releases: List<ContentModel.ReleaseTags> = emptyList(),
    val appVariant: AppConfigRepository.AppVariant = AppConfigRepository.AppVariant.DRALANEX,
    val environment: AppConfigRepository.Environment = AppConfigRepository.Environment.DEVELOPMENT,
    val useTrainerMock: Boolean = false,
    val inputDeviceType: TrainerInputDeviceType = TrainerInputDeviceType.ACOUSTIC,
    val generateMidiSound: Boolean = false,
    val showContentId: Boolean = false,
    var isSandbox: Boolean = false,
    val clearLernerButtonLabel: String = "Clear Current Learner Progress",
    val auth: DebugAuthViewState = DebugAuthViewState(),
    val experiments: ExperimentsState = ExperimentsState.Initial
)
