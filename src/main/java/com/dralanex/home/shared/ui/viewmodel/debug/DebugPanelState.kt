/*
 * Holds the debug panel's screen state as one immutable data class and converts profile
 * preferences to and from a string-only form for text editing. asEditablePreferences turns each
 * nullable field into a string, and asProfilePreferences parses those strings back, setting
 * anything it cannot read to null. DebugPanelState derives flags from its fields and filters each
 * tab's sections by whether SMP state is present, so copying the state with a different smp value
 * changes which sections appear.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.entity.ProfileLevel
import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.entity.TrainerInputDeviceType

/**
 * Null fields become empty strings, so the edit form never holds null; with the default enum
 * toString, a BASIC level becomes "BASIC".
 */
fun ProfilePreferences.asEditablePreferences(): ProfilePreferencesState.EditablePreferences =
  ProfilePreferencesState.EditablePreferences(
    level = level?.toString().orEmpty(),
    preferredStyle = preferredStyle.orEmpty(),
    initialLessonId = initialLessonId?.toString().orEmpty(),
    initialCourseId = initialCourseId?.toString().orEmpty(),
  )

/**
 * The level is lowercased and trimmed before matching, so " Basic " maps to BASIC while "beginner"
 * or "" gives null; the IDs are not trimmed, so "12" parses to 12 but " 12" or "abc" gives null,
 * and a blank style becomes null.
 */
fun ProfilePreferencesState.EditablePreferences.asProfilePreferences(): ProfilePreferences =
  ProfilePreferences(
    level = when (level.lowercase().trim()) {
      "none" -> ProfileLevel.NONE
      "basic" -> ProfileLevel.BASIC
      "intermediate" -> ProfileLevel.INTERMEDIATE
      "advanced" -> ProfileLevel.ADVANCED
      else -> null
    },
    preferredStyle = preferredStyle.ifBlank { null },
    initialLessonId = initialLessonId.toIntOrNull(),
    initialCourseId = initialCourseId.toIntOrNull(),
  )

data class DebugPanelState(
    val isLoading: Boolean = false,
    val nav: DebugNavState = DebugNavState(),
    val baseUrl: String = "",
    val freddieReleaseTag: String = "",
    val releaseTagUpdatePeriod: Int = 0,
    val releaseTagUpdaterEnabled: Boolean = true,
    val releases: List<ContentModel.ReleaseTags> = emptyList(),
    val productFlavor: AppConfigRepository.ProductFlavor = AppConfigRepository.ProductFlavor.DRALANEX,
    val environment: AppConfigRepository.Environment = AppConfigRepository.Environment.DEVELOPMENT,
    val useTrainerMock: Boolean = false,
    val inputDeviceType: TrainerInputDeviceType = TrainerInputDeviceType.ACOUSTIC,
    val generateMidiSound: Boolean = false,
    val loopImprovementsOverride: Boolean? = null,
    val alwaysRecordTrainer: Boolean = false,
    val showContentId: Boolean = false,
    val isSandbox: Boolean = false,
    val isStressTestEnabled: Boolean = false,
    val isPremium: Boolean = false,
    val usesFakeSubscriptionStore: Boolean = false,
    val isDebugMode: Boolean = false,
    val profilePreferencesState: ProfilePreferencesState = ProfilePreferencesState(),
    val auth: DebugAuthViewState = DebugAuthViewState(),
    val experiments: ExperimentsState = ExperimentsState.Initial,
    val clearLearnerButtonLabel: String = "Clear Current Learner Progress",
    val smp: SmpDebugState? = null,
    val isNavDebugOverlayVisible: Boolean = false,
    val streak: StreakDebugState = StreakDebugState(),
    val achievementCatalog: List<DebugAchievementOption> = emptyList(),
    /** Achievement ids ticked for the clear list. */
    val selectedAchievementIds: Set<Int> = emptySet(),
    val achievementsClearStatusKind: AchievementsClearStatusKind = AchievementsClearStatusKind.Idle,
    val achievementsClearStatusLabel: String = "",
    val simulateLogin: SimulateLoginDebugState = SimulateLoginDebugState(),
) {
    // A null override means no explicit choice has been made, which reads as enabled.
    val loopImprovementsEnabled: Boolean get() = loopImprovementsOverride ?: true
    // The tag starts as an empty string, so it counts as pending until a non-empty value is set.
    val isReleaseTagPending: Boolean get() = freddieReleaseTag.isEmpty()
    val selectedAchievementCount: Int get() = selectedAchievementIds.size
    val isClearingAchievements: Boolean
        get() = achievementsClearStatusKind == AchievementsClearStatusKind.InProgress

    // Every section shows once smp is non-null; while smp is null, only sections not marked
    // SMP-only show.
    fun shows(section: DebugSection): Boolean = smp != null || !section.isSmpOnly

    // Keeps the order from DebugSection.forTab; with smp null, a tab whose sections are all
    // SMP-only gives an empty list, so hasSections returns false.
    fun sections(tab: DebugTab): List<DebugSection> = DebugSection.forTab(tab).filter { shows(it) }

    fun hasSections(tab: DebugTab): Boolean = sections(tab).isNotEmpty()

    fun isAchievementSelected(id: Int): Boolean = id in selectedAchievementIds
}
