/*
 * Turns each Navigate action seen after a router update into an analytics event sent through the
 * host. The user interaction in the action is mapped to an attribute map built by a
 * UserInteractionEvents type, then handed to hostInterface.trackEvent. Some interactions are
 * dropped by returning early. Any interaction with no branch raises TrackingException, so each new
 * interaction reaching this interceptor needs a mapping or an explicit return here. Other action
 * types pass through with no event.
 */
package com.dralanex.home.shared.ui.router.interceptor

import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterAction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterEffect
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterInterceptor
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState
import com.dralanex.home.shared.util.errors.TrackingException
import org.koin.core.component.KoinComponent

/**
 * Holds no state besides the host reference, so each call depends only on its arguments.
 */
class HomeRouterTrackingInterceptor(
    private val hostInterface: HostInterface
) : KoinComponent, HomeRouterInterceptor {
    /**
     * Only the action and the input state are read; the output state and the effects are ignored.
     */
    override fun afterUpdate(
        inputState: HomeRouterState,
        outputState: HomeRouterState,
        inputAction: HomeRouterAction,
        outputEffects: List<HomeRouterEffect>
    ) {
        // Every action type other than Navigate leaves without sending an event.
        if (inputAction is HomeRouterAction.Navigate) {
            // A local copy lets the when branches below smart-cast it to each subtype.
            val userInteraction = inputAction.userInteraction
            // A tab selection made while no screen is shown yet is not tracked.
            if (userInteraction is UserInteraction.RootTabs.TabSelected && inputState.currentScreen.targetView == null) {
                // The check uses the state before this update, so a tab selection made from an
                // empty NavTarget (targetView null, as NavTarget.initial builds it) sends nothing.
                // Later selections fall through to the TabSelected branch.
                return
            }

            // Each branch builds the map with asMap, and branches that return skip tracking for
            // that interaction. Deeplinks are reported under the same events as the matching taps:
            // a Home deeplink becomes TabSelected(Home), a LessonList deeplink becomes
            // CourseSelected with its courseId, and a StepsList deeplink becomes
            // LessonListLessonSelected with its lessonId. A type with no branch reaches else and
            // throws TrackingException out of afterUpdate to its caller rather than being ignored.
            val eventAttributes: Map<String, Any> = when (userInteraction) {
                is UserInteraction.Funnel.StartFunnelLesson -> return
                is UserInteraction.Home.CourseSelected -> UserInteractionEvents.CourseSelected(
                    userInteraction.courseId
                ).asMap

                is UserInteraction.Home.LessonSelected -> UserInteractionEvents.HomeLessonSelected(
                    id = userInteraction.lessonId
                ).asMap

                // This branch is matched with equals rather than an is check, so only a value
                // equal to this one takes it.
                UserInteraction.Home.FreeTrialButtonPressed -> UserInteractionEvents.FreeTrialButtonPressed().asMap
                // Matched by equality in the same way as the line above.
                UserInteraction.Home.InAppSurveyButtonPressed -> UserInteractionEvents.InAppSurveyButtonPressed().asMap
                is UserInteraction.Home.NextCoursePressed -> UserInteractionEvents.HomeNextCoursePressed().asMap
                is UserInteraction.Home.RecentlyPlayedSongPressed -> UserInteractionEvents.HomeRecentlyPlayedSongPressed(
                    songId = userInteraction.song.songId,
                    level = userInteraction.song.level
                ).asMap

                is UserInteraction.LessonList.BackButtonPressed -> UserInteractionEvents.LessonListBackButtonPressed().asMap
                is UserInteraction.LessonList.NextCoursePressed -> UserInteractionEvents.LessonListNextCoursePressed().asMap
                is UserInteraction.LessonList.LessonSelected -> UserInteractionEvents.LessonListLessonSelected(
                    id = userInteraction.lessonId
                ).asMap

                is UserInteraction.LessonStepList.BackButtonPressed -> UserInteractionEvents.LessonStepListBackButtonPressed().asMap
                is UserInteraction.LessonStepList.NextLessonPressed -> UserInteractionEvents.LessonStepListNextLessonPressed().asMap
                is UserInteraction.LessonStepList.StepSelected -> UserInteractionEvents.StepSelected(
                    id = userInteraction.stepId
                ).asMap

                is UserInteraction.LessonStepList.LessonAssessmentCompleted ->
                    UserInteractionEvents.LessonAssessmentCompleted(
                        lessonId = userInteraction.lesson.id,
                        answer = userInteraction.answer
                    ).asMap

                is UserInteraction.Deeplink.Home -> UserInteractionEvents.TabSelected(HomeTabs.Home).asMap
                is UserInteraction.Deeplink.CourseList -> UserInteractionEvents.TabSelected(HomeTabs.Courses).asMap
                is UserInteraction.Deeplink.SongList -> UserInteractionEvents.TabSelected(HomeTabs.Songs).asMap
                is UserInteraction.Deeplink.LessonList -> UserInteractionEvents.CourseSelected(userInteraction.courseId).asMap
                is UserInteraction.Deeplink.StepsList -> UserInteractionEvents.LessonListLessonSelected(userInteraction.lessonId).asMap
                is UserInteraction.Deeplink.HybridLearning -> return
                is UserInteraction.Trainer.Exit -> return

                is UserInteraction.RootTabs.TabSelected -> UserInteractionEvents.TabSelected(
                    homeTabs = userInteraction.tab
                ).asMap

                is UserInteraction.Songs.LevelSelectorButtonPressed -> UserInteractionEvents.LevelSelectorButtonPressed().asMap
                is UserInteraction.Songs.CategorySelectorButtonPressed -> UserInteractionEvents.CategoriesSelectorButtonPressed().asMap
                is UserInteraction.Songs.CollectionSelected -> UserInteractionEvents.SongsTabCollectionPressed(
                    collection = userInteraction.collection
                ).asMap

                is UserInteraction.Songs.FavoritesCollectionSelected -> UserInteractionEvents.SongsTabFavoritesCollectionPressed().asMap
                is UserInteraction.Songs.CategorySelected -> UserInteractionEvents.ViewAllButtonPressed(
                    categorySlug = userInteraction.category.slug,
                    position = userInteraction.viewAllButtonPosition
                ).asMap

                is UserInteraction.Songs.LessonSelected -> UserInteractionEvents.SongsTabLessonSelected(
                    id = userInteraction.lessonId
                ).asMap

                is UserInteraction.SongLevelSelector.LevelSelected -> UserInteractionEvents.SongsTabLevelSelected(
                    levelFilters = userInteraction.updatedFilter.subLevel,
                    category = userInteraction.updatedFilter.category
                ).asMap

                is UserInteraction.SongLevelSelector.CloseButtonPressed -> UserInteractionEvents.LevelSelectorCloseButtonPressed().asMap
                is UserInteraction.SongCategorySelector.CloseButtonPressed -> UserInteractionEvents.CategoriesSelectorCloseButtonPressed().asMap
                is UserInteraction.SongCategorySelector.CategorySelected -> UserInteractionEvents.SongsTabCategorySelected(
                    levelFilters = userInteraction.updatedFilter.subLevel,
                    category = userInteraction.updatedFilter.category
                ).asMap

                is UserInteraction.SongCategoryDetail.LessonSelected -> UserInteractionEvents.CategoryDetailLessonSelected(
                    id = userInteraction.lessonId
                ).asMap

                is UserInteraction.SongCategoryDetail.BackButtonPressed -> UserInteractionEvents.CategoryDetailBackButtonPressed().asMap
                is UserInteraction.SongCollectionDetail.LessonSelected -> UserInteractionEvents.CollectionDetailLessonSelected(
                    id = userInteraction.lessonId
                ).asMap

                is UserInteraction.SongCollectionDetail.BackButtonPressed -> UserInteractionEvents.CollectionDetailBackButtonPressed().asMap
                is UserInteraction.FavoritesCollectionDetail.LessonSelected -> UserInteractionEvents.FavoritesCollectionLessonSelected(
                    id = userInteraction.lessonId
                ).asMap

                is UserInteraction.FavoritesCollectionDetail.BackButtonPressed -> UserInteractionEvents.FavoritesCollectionBackButtonPressed().asMap

                is UserInteraction.RootTabs.BackPressed -> return
                is UserInteraction.InAppSurvey.CloseButtonPressed -> return
                else -> throw TrackingException(
                    TrackingException.Identifier.USER_INTERACTION_NOT_TRACKED,
                    userInteraction
                )
            }
            // Reached only when a branch produced a map; this interceptor always passes false as
            // the second argument.
            hostInterface.trackEvent(eventAttributes, false)
        }
    }
}
