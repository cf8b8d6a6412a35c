/*
 * Turns root-tab and home-screen user interactions into navigation targets. The router can ask
 * handles() whether this strategy accepts an interaction, then call handle(), which builds each
 * target from StrategyUtils lookups. Lesson openings go through LessonAccessibleDecorator. The
 * free-trial button launches the paywall directly and yields no target. Any failure other than
 * coroutine cancellation becomes an Error target instead of being thrown.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RootTabStrategy: KoinComponent, RoutingStrategy {
    
    /**
     * Koin's inject delegates resolve lazily, so each dependency is fetched from the container on
     * first use rather than at construction.
     */
    private val utils: StrategyUtils by inject()
    private val paywallLauncher: PaywallLauncher by inject()
    private val lessonAccessibleDecorator: LessonAccessibleDecorator by inject()
    
    /**
     * This list should match the branches of handle; an interaction handled below but not listed
     * here would never be routed to this strategy.
     */
    override fun handles(userInteraction: UserInteraction): Boolean {
        return userInteraction is UserInteraction.RootTabs.TabSelected ||
                userInteraction is UserInteraction.RootTabs.BackPressed ||
                userInteraction is UserInteraction.Home.CourseSelected ||
                userInteraction is UserInteraction.Home.LessonSelected ||
                userInteraction is UserInteraction.Home.FreeTrialButtonPressed ||
                userInteraction is UserInteraction.Home.InAppSurveyButtonPressed ||
                userInteraction is UserInteraction.Home.NextCoursePressed ||
                userInteraction is UserInteraction.Home.RecentlyPlayedSongPressed
    }
    
    override suspend fun handle(userInteraction: UserInteraction, currentScreen: TargetView?): NavTarget? {
        return try {
            when (userInteraction) {
                is UserInteraction.RootTabs.TabSelected -> {
                    // Because this when is used as a value, the compiler requires it to cover
                    // every HomeTabs value, so a new tab needs a branch here.
                    when (userInteraction.tab) {
                        // The focus course id feeds getCourse, so the Home tab opens on whichever
                        // course StrategyUtils currently reports as focused.
                        HomeTabs.Home, HomeTabs.HomeSongs -> NavTarget(
                            targetView = TargetView.Tab.Home(
                                focusElement = null,
                                course = utils.getCourse(utils.getFocusCourseId())
                            )
                        )
                        
                        // Only the focus course id is passed, letting the list highlight that
                        // course without loading it.
                        HomeTabs.Courses -> NavTarget(
                            targetView = TargetView.Tab.CourseList(focusElement = utils.getFocusCourseId())
                        )

                        HomeTabs.Songs -> NavTarget(
                            targetView = TargetView.Tab.Songs
                        )

                        HomeTabs.Profile -> NavTarget(
                            targetView = TargetView.Profile
                        )
                        
                        HomeTabs.FavoritesDetailView -> NavTarget(
                            targetView = TargetView.FavoritesCollectionDetail
                        )
                        
                        HomeTabs.Paywall -> NavTarget(
                            targetView = TargetView.Paywall
                        )

                        // Gives the same target as the Home branch above: the focus course on the
                        // Home tab.
                        HomeTabs.HomeNextCourse -> NavTarget(
                            targetView = TargetView.Tab.Home(
                                focusElement = null,
                                course = utils.getCourse(utils.getFocusCourseId())
                            )
                        )
                    }
                }
                
                is UserInteraction.RootTabs.BackPressed -> {
                    // Back from any root tab always lands on the Home tab at the focus course,
                    // whatever tab was showing.
                    NavTarget(
                        targetView = TargetView.Tab.Home(
                            focusElement = null,
                            course = utils.getCourse(utils.getFocusCourseId())
                        ),
                    )
                }

                is UserInteraction.Home.CourseSelected -> {
                    // The tab is fixed to Courses here, so the back title is always computed for
                    // that tab, even if the selection came from elsewhere.
                    val backButtonTitle = utils.getLessonsListViewBackButtonTitle(HomeTabs.Courses)
                    NavTarget(
                        targetView = TargetView.LessonsList(
                            course = utils.getCourse(userInteraction.courseId),
                            focusElement = utils.getFocusLessonId(userInteraction.courseId),
                            tab = HomeTabs.Courses,
                            backButtonTitle = backButtonTitle,
                        ),
                    )
                }

                is UserInteraction.Home.LessonSelected -> {
                    // The lambda receives the resolved lesson; whatever the decorator returns
                    // becomes this branch's result. The tab is fixed to Home, unlike the
                    // recently-played branch.
                    lessonAccessibleDecorator.withLessonAccessibleCheck(userInteraction) { lesson ->
                        NavTarget(
                            targetView = TargetView.StepsList(
                                focusElement = utils.getFocusLessonStepId(userInteraction.lessonId),
                                lesson = lesson,
                                backButtonTitle = utils.getLessonStepViewBackButtonTitle(
                                    lessonId = userInteraction.lessonId,
                                    route = HomeTabs.Home,
                                ),
                                null,
                                null,
                                tab = HomeTabs.Home,
                                backFromTrainer = false
                            ),
                        )
                    }
                }

                is UserInteraction.Home.NextCoursePressed -> {
                    // With no next course, handle returns null and no navigation happens; this
                    // return exits the function directly from inside the try.
                    val nextCourseId = utils.getNextCourseId(userInteraction.courseId) ?: return null
                    val course = utils.getCourse(nextCourseId)
                    // Reusing the interaction's route for both the back title and the tab sends
                    // back navigation to the screen the press came from.
                    val route = userInteraction.route
                    val backButtonTitle = utils.getLessonsListViewBackButtonTitle(route)
                    NavTarget(
                        targetView = TargetView.LessonsList(
                            focusElement = utils.getFocusLessonId(nextCourseId),
                            course = course,
                            tab = route,
                            backButtonTitle = backButtonTitle,
                        ),
                    )
                }

                is UserInteraction.Home.RecentlyPlayedSongPressed -> {
                    // Unlike LessonSelected, no step is focused, and the tab comes from the
                    // interaction's route instead of being fixed to Home.
                    lessonAccessibleDecorator.withLessonAccessibleCheck(userInteraction) { lesson ->
                        NavTarget(
                            targetView = TargetView.StepsList(
                                focusElement = null,
                                lesson = lesson,
                                backButtonTitle = utils.getLessonStepViewBackButtonTitle(
                                    lessonId = userInteraction.song.lessonId,
                                    route = userInteraction.route,
                                ),
                                null,
                                null,
                                tab = userInteraction.route,
                                backFromTrainer = false
                            ),
                        )
                    }
                }


                is UserInteraction.Home.FreeTrialButtonPressed -> {
                    // The paywall is shown as a side effect, so null is returned and no NavTarget
                    // is pushed.
                    paywallLauncher.launchPaywall(PaywallTrigger.PremiumTab)
                    null
                }
                is UserInteraction.Home.InAppSurveyButtonPressed -> {
                    NavTarget(
                        targetView = TargetView.InAppSurvey,
                    )
                }

                else -> {
                    // This is reached only when handle gets an interaction that handles() rejects;
                    // the exception is caught by this method's own catch and turns into an Error
                    // target.
                    throw RoutingStrategy.UnsupportedUserInteractionException(userInteraction)
                }
            }
        } catch (exception: Exception) {
            // Rethrowing cancellation lets coroutine cancellation reach the caller instead of
            // showing an error screen for a cancelled request.
            if (exception is CancellationException) throw exception
            // The exception and the interaction that caused it are both logged, and the error
            // target records RootTabStrategy as its source page.
            Log.e(exception)
            Log.i("RootTabStrategy", "Error handling user interaction: $userInteraction")
            NavTarget(
                targetView = TargetView.Error(
                    exception = exception,
                    sourcePage = ErrorTracking.SourcePage.RootTabStrategy,
                ),
            )
        }
    }
}
