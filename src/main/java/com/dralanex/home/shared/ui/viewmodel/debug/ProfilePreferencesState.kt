package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.entity.ProfilePreferences

/**
 * The debug panel's profile-preferences section: the last download status, the values being
 * edited (as text), the learning styles to pick from and whether the help text is open.
 */
data class ProfilePreferencesState(
    val downloaded: DownloadedPreferences = DownloadedPreferences.Initial,
    val editable: EditablePreferences = EditablePreferences(),
    val availableLearningStyles: List<String> = emptyList(),
    val isHelpExpanded: Boolean = false,
) {
    /** The form values as typed; asProfilePreferences turns them back into preferences. */
    data class EditablePreferences(
        val level: String = "",
        val preferredStyle: String = "",
        val initialLessonId: String = "",
        val initialCourseId: String = "",
    )

    sealed class DownloadedPreferences {
        data object Initial : DownloadedPreferences()
        data object Loading : DownloadedPreferences()
        data class Success(val preferences: ProfilePreferences) : DownloadedPreferences()
        data class Error(val message: String) : DownloadedPreferences()
    }
}
