/*
 * Defines a closed set of effect values: cases without data are singleton objects, and cases that
 * need data carry it as data-class fields, so an exhaustive when can branch on each.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData

sealed class HomeEffect {
    /**
     * Carries the flag showActivityStatsSurveyEntry along with this case.
     */
    data class TrackViewAppeared(
        val showActivityStatsSurveyEntry: Boolean
    ) : HomeEffect()

    data object Retry : HomeEffect()
    data object ContactSupport : HomeEffect()
    data object NavigateToFreeTrial : HomeEffect()
    data object NavigateToStreak : HomeEffect()
    data object NavigateToActivityStatsSurvey : HomeEffect()
    data class NavigateToNextCourse(val courseId: Int) : HomeEffect()
    data class NavigateToRecentlyPlayedSong(
        val song: RecentlyPlayedSongViewData
    ) : HomeEffect()

    data class NavigateToLesson(
        val lessonId: Int,
        val courseId: Int
    ) : HomeEffect()

    /**
     * courseId is nullable, so this case can be built without naming any course.
     */
    data class FetchHomeData(
        val courseId: Int?
    ) : HomeEffect()
}
