/*
 * Models every action the debug panel can request as one closed set of value objects. Data classes
 * carry the action's argument, such as a switch's new Boolean, a chosen environment, a preferences
 * object or a string to persist. Data objects mark actions with no argument, such as loads, resets
 * and setup skips. Because the class is sealed, an exhaustive when over it fails to compile until
 * a new subtype gets a branch.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity

/**
 * Side effects of the debug panel.
 */
sealed class DebugPanelEffect {
    /**
     * Streak, SimulateLogin, SmpDevice and TelemetryStats each wrap a nested effect type, so those
     * sub-panels route their own effects through this one type.
     */
    data class Streak(val effect: StreakDebugEffect) : DebugPanelEffect()

    data class SimulateLogin(val effect: SimulateLoginDebugEffect) : DebugPanelEffect()

    /**
     * Each Apply switch carries the target value rather than a toggle, so handling the same effect
     * twice leaves the same state.
     */
    data class ApplyDebugMode(val on: Boolean) : DebugPanelEffect()

    data class ApplySandboxMode(val isSandbox: Boolean) : DebugPanelEffect()

    data class ApplyPremium(val on: Boolean) : DebugPanelEffect()

    data class ApplyUseTrainerMock(val on: Boolean) : DebugPanelEffect()

    data class ApplyFakeSubscriptionStore(val on: Boolean) : DebugPanelEffect()

    data class ApplyAlwaysRecordTrainer(val on: Boolean) : DebugPanelEffect()

    data class ApplyGenerateMidiSound(val on: Boolean) : DebugPanelEffect()

    data class ApplyNavOverlay(val on: Boolean) : DebugPanelEffect()

    data class ApplyShowContentId(val on: Boolean) : DebugPanelEffect()

    data class ApplyStressTest(val on: Boolean) : DebugPanelEffect()

    data class ApplyLoopImprovements(val on: Boolean) : DebugPanelEffect()

    /**
     * As a data object it has one instance, equality by type and a toString of its own name.
     */
    data object TriggerAppRatingDialog : DebugPanelEffect()

    data object ResetPushPermissionPrompt : DebugPanelEffect()

    data class ApplyEnvironment(val environment: AppConfigRepository.Environment) : DebugPanelEffect()

    data class ApplyCurrentRelease(val release: com.dralanex.home.shared.data.api.content.ContentModel.ReleaseTags) :
        DebugPanelEffect()

    data object ExpirePaywallTimer : DebugPanelEffect()

    data object ClearLearnerProgress : DebugPanelEffect()

    data object LoadInitialProfilePreferences : DebugPanelEffect()

    data object LoadReleases : DebugPanelEffect()

    data object LoadAvailableLearnerStyles : DebugPanelEffect()

    /**
     * Carries a whole ProfilePreferences value, not a single changed field.
     */
    data class PutProfilePreferences(val preferences: ProfilePreferences) : DebugPanelEffect()

    data object DeleteProfilePreferences : DebugPanelEffect()

    data class SmpDevice(val effect: SmpDeviceDebugEffect) : DebugPanelEffect()

    data object SmpLogout : DebugPanelEffect()

    data class TelemetryStats(val effect: TelemetryStatsDebugEffect) : DebugPanelEffect()

    data object ClearAchievements : DebugPanelEffect()

    data class PersistProductFlavor(val productFlavor: AppConfigRepository.ProductFlavor) : DebugPanelEffect()

    data object ShowUpdatedBenefitSlider : DebugPanelEffect()

    data object SkipToWifiSetup : DebugPanelEffect()

    data object SkipHardwareSetup : DebugPanelEffect()

    data object ShowQuestionnaire : DebugPanelEffect()

    data object SimulateJsFatal : DebugPanelEffect()

    data class ShowToast(val severity: ToastSeverity, val withHeadline: Boolean) : DebugPanelEffect()

    data object LoadAchievementCatalog : DebugPanelEffect()

    /**
     * Carries achievement ids as a List, so order and repeats are kept as given.
     */
    data class ShowAchievementPopup(val achievementIds: List<Int>) : DebugPanelEffect()

    data class PersistInputDeviceType(
        val inputDeviceType: com.dralanex.home.shared.entity.TrainerInputDeviceType,
    ) : DebugPanelEffect()

    data class PersistReleaseTagUpdatePeriod(val value: Int) : DebugPanelEffect()

    data class PersistReleaseTagUpdaterEnabled(val enabled: Boolean) : DebugPanelEffect()

    data class PersistFreddieReleaseTag(val value: String) : DebugPanelEffect()

    /**
     * The URL is kept as a raw String, and nothing in this type checks its format.
     */
    data class PersistBaseUrl(val value: String) : DebugPanelEffect()
}
