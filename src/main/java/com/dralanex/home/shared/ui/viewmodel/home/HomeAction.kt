/*
 * Declares the closed set of home actions as a sealed hierarchy, so a `when` over a HomeAction can
 * be exhaustive without an else branch; cases that carry input are data classes and the rest are
 * data objects.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import com.dralanex.home.shared.domain.useCase.content.model.HomeViewResource
import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData
import com.dralanex.home.shared.ui.error.model.AppError

sealed class HomeAction {
    data class HomeDataLoaded(val resource: HomeViewResource) : HomeAction()
    data class HomeDataLoadFailed(val error: AppError.ContentFetching) : HomeAction()
    /**
     * The course id is nullable, so a course change may carry no course at all, and handlers must
     * cover null.
     */
    data class CourseChanged(val courseId: Int?) : HomeAction()
    data class LessonSelected(val lessonId: Int) : HomeAction()
    data class NextCoursePressed(val nextCourseId: Int?) : HomeAction()
    data class RecentlyPlayedSongPressed(val song: RecentlyPlayedSongViewData) : HomeAction()
    /**
     * The streak button payload is nullable too, so this change can carry no button.
     */
    data class StreakEntryChanged(val button: StreakButtonViewData?) : HomeAction()
    data class IsPremiumChanged(val isPremium: Boolean) : HomeAction()
    data class ActivityStatsSurveyShouldShowChanged(val shouldShow: Boolean) : HomeAction()
    data class TrialEligibilityChanged(val isTrialEligible: Boolean) : HomeAction()
    /**
     * Each payload-free case is a data object: one instance, with a readable toString.
     */
    data object ViewAppeared : HomeAction()
    data object RetryPressed : HomeAction()
    data object StreakButtonPressed : HomeAction()
    data object FreeTrialPressed : HomeAction()
    data object ContactSupportPressed : HomeAction()
    data object ActivityStatsSurveyPressed : HomeAction()
}
