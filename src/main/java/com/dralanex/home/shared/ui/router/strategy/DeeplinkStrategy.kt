/*
 * Turns home-related deep links into routing results for the router. handles() decides which
 * Deeplink variants reach handle(). handle() maps each variant to a NavTarget by loading courses,
 * categories, collections or lessons through StrategyUtils. Some variants also have side effects:
 * updating the song filter, opening the paywall, or asking the host to show hybrid learning. Any
 * Exception other than cancellation is logged and becomes a RoutingResult.Error tagged with the
 * deep link source page.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.isAccessibleForUser
import com.dralanex.home.shared.domain.useCase.learnerState.UpdateSongFilterUseCase
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlin.coroutines.cancellation.CancellationException

class DeeplinkStrategy(
    private val utils: StrategyUtils,
    private val hostInterface: HostInterface,
    private val userInfoRepository: UserInfoRepository,
    private val updateSongFilter: UpdateSongFilterUseCase,
    private val paywallLauncher: PaywallLauncher,
) : RoutingStrategyV2 {

    /**
     * This list must match the branches of handle(); a variant accepted here but not matched below
     * hits the else branch and ends up as an error result.
     */
    override fun handles(userInteraction: UserInteraction): Boolean {
        return userInteraction is UserInteraction.Deeplink.Home ||
            userInteraction is UserInteraction.Deeplink.CourseList ||
            userInteraction is UserInteraction.Deeplink.SongList ||
            userInteraction is UserInteraction.Deeplink.LessonList ||
            userInteraction is UserInteraction.Deeplink.StepsList ||
            userInteraction is UserInteraction.Deeplink.HybridLearning

    }

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?
    ): RoutingResult = try {
        val target = when (userInteraction) {
            is UserInteraction.Deeplink.Home ->
                NavTarget(TargetView.Tab.Home(focusElement = null, course = utils.getCourse(utils.getFocusCourseId())))

            is UserInteraction.Deeplink.CourseList ->
                NavTarget(TargetView.Tab.CourseList(focusElement = userInteraction.focusId))

            is UserInteraction.Deeplink.SongList -> {
                // A failed category lookup is logged and turned into null rather than thrown, so a
                // bad id falls through to the collection or the Songs tab instead of failing the
                // whole route.
                val categoryDetail = userInteraction.categoryId?.let { catId ->
                    utils.getCategory(catId)
                        .onFailure { e ->
                            Log.e(Exception("Failed to open deep link with category id $catId: ${e.message}"))
                        }.getOrNull()
                }

                val collectionDetail = userInteraction.collectionId?.let { collId ->
                    utils.getCollection(collId)
                        .onFailure { e ->
                            Log.e(Exception("Failed to open deep link with collection id $collId: ${e.message}"))
                        }.getOrNull()
                }

                when {
                    // The category takes priority: if both the category and the collection
                    // resolve, the category detail opens and the collection is ignored.
                    categoryDetail != null -> {
                        NavTarget(TargetView.SongCategoryDetail(categoryDetail))
                    }

                    collectionDetail != null -> {
                        NavTarget(TargetView.SongCollectionDetail(collectionDetail))
                    }

                    else -> {
                        // The selected filter is applied only in this fallback branch, and it is
                        // sent to the use case before the Songs tab target is built.
                        userInteraction.selectedFilter?.let { filter ->
                            val level = filter.toContentLevel()
                            updateSongFilter(SongFilter.Action.SetSongLevel(level))
                        }
                        NavTarget(TargetView.Tab.Songs)
                    }
                }
            }

            is UserInteraction.Deeplink.LessonList -> {
                // The back button title is derived from the route the deep link came from.
                val backButtonTitle = utils.getLessonsListViewBackButtonTitle(userInteraction.route)
                NavTarget(
                    TargetView.LessonsList(
                        focusElement = userInteraction.focusId,
                        course = utils.getCourse(userInteraction.courseId),
                        tab = HomeTabs.Courses,
                        backButtonTitle = backButtonTitle
                    )
                )
            }

            is UserInteraction.Deeplink.StepsList -> {
                val lesson = utils.getLesson(userInteraction.lessonId)
                // For an inaccessible lesson no navigation happens. The paywall opens and handle
                // returns NoNavTarget directly, skipping the NewNavTarget result at the end of the
                // try.
                if (!userInfoRepository.isAccessibleForUser(lesson)) {
                    paywallLauncher.launchPaywall(PaywallTrigger.PremiumContent)
                    return RoutingResult.NoNavTarget(userInteraction)
                }
                NavTarget(
                    TargetView.StepsList(
                        focusElement = userInteraction.focusId,
                        lesson = lesson,
                        backButtonTitle = utils.getLessonStepViewBackButtonTitle(
                            lessonId = userInteraction.lessonId,
                            route = userInteraction.route
                        ),
                        null,
                        null,
                        tab = userInteraction.route,
                        false
                    )
                )
            }

            is UserInteraction.Deeplink.HybridLearning -> {
                // The host shows hybrid learning before the course is loaded. The Home target then
                // focuses the focus course id, whereas Deeplink.Home passes a null focus element.
                hostInterface.showHybridLearning()
                val focusId = utils.getFocusCourseId()
                NavTarget(
                    TargetView.Tab.Home(focusElement = focusId, course = utils.getCourse(focusId))
                )
            }

            else -> throw RoutingStrategy.UnsupportedUserInteractionException(userInteraction)
        }

        // Only targets built without throwing reach here; every failure path goes through the
        // catch below.
        RoutingResult.NewNavTarget(userInteraction, target)
    } catch (e: Exception) {
        // CancellationException is an Exception, so without this rethrow the catch would swallow
        // coroutine cancellation and report it as a routing error.
        if (e is CancellationException) throw e
        Log.e(e)
        RoutingResult.Error(e, ErrorTracking.SourcePage.DeeplinkStrategy)
    }
}
