/*
 * Maps lesson-step-list interactions (funnel lesson start, next lesson, step selection, assessment
 * completion and back) to a NavTarget, or to null with no target. The public handle only works out
 * whether the flow came from the funnel, then hands off to a private handle that can call itself.
 * A funnel start becomes a StepSelected for the lesson's first step, and a completed assessment
 * replays the interaction that opened it, with the assessment gate switched off. Funnel-origin
 * exits emit FunnelLessonExited through homeOutputs and return null. Any exception other than
 * cancellation is logged and turned into an error target or a funnel exit.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.LessonAssessmentRequests
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The four dependencies are resolved lazily through Koin inject, so Koin must have a definition
 * for each one before any of them is first used inside handle.
 */
class LessonStepListStrategy : KoinComponent, RoutingStrategy {
    private val strategyUtils: StrategyUtils by inject()
    /**
     * Only takeRequest is used, inside the assessment gates below. A true result lets the user
     * skip the assessment screen, and a false one shows it.
     */
    private val lessonAssessmentRequests: LessonAssessmentRequests by inject()
    private val homeOutputs: HomeOutputs by inject()
    private val getInitialLesson: GetInitialLessonUseCase by inject()

    /**
     * These five types are exactly the cases the private handle routes. Any other interaction
     * reaching handle falls through to UnsupportedUserInteractionException, which the catch block
     * turns into an error target or a funnel exit.
     */
    override fun handles(userInteraction: UserInteraction): Boolean =
        when (userInteraction) {
            is UserInteraction.Funnel.StartFunnelLesson -> true
            is UserInteraction.LessonStepList.NextLessonPressed -> true
            is UserInteraction.LessonStepList.StepSelected -> true
            is UserInteraction.LessonStepList.LessonAssessmentCompleted -> true
            is UserInteraction.LessonStepList.BackButtonPressed -> true
            else -> false
        }

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?
    ): NavTarget? {
        // A null currentScreen counts as not from the funnel because of the == true comparison.
        // StartFunnelLesson always counts as from the funnel, whatever screen is current.
        val openedFromFunnel = userInteraction is UserInteraction.Funnel.StartFunnelLesson ||
            currentScreen?.openedFromFunnel == true
        return handle(
            userInteraction = userInteraction,
            isLeavingLessonAssessment = false,
            openedFromFunnel = openedFromFunnel,
        )
    }

    /**
     * isLeavingLessonAssessment turns off the assessment gate so a replayed interaction cannot
     * open the assessment again. lessonVisitTracked only reaches TargetView.Trainer, and only the
     * funnel start passes false.
     */
    private suspend fun handle(
        userInteraction: UserInteraction,
        isLeavingLessonAssessment: Boolean,
        openedFromFunnel: Boolean,
        lessonVisitTracked: Boolean = true,
    ): NavTarget? =
        try {
            when (userInteraction) {
                is UserInteraction.Funnel.StartFunnelLesson -> {
                    val initialLesson = getInitialLesson()
                    val lessonId = initialLesson.lessonId
                    val steps = strategyUtils.getLessonSteps(lessonId)
                    // An empty step list throws IllegalStateException through error(). The catch
                    // below handles it, and because openedFromFunnel is true for
                    // StartFunnelLesson, the result is a funnel exit via Error rather than an
                    // error screen.
                    val firstStep =
                        steps.firstOrNull() ?: error("Lesson with id $lessonId has 0 steps")
                    // The funnel start is rewritten as a selection of the first step on the Home
                    // route with no category or collection. It is tagged as from the funnel and as
                    // not yet visit-tracked, so the usual trainer permission check still applies.
                    handle(
                        userInteraction =
                            UserInteraction.LessonStepList.StepSelected(
                                lessonId = lessonId,
                                stepId = firstStep.id,
                                route = HomeTabs.Home,
                                category = null,
                                collection = null,
                            ),
                        isLeavingLessonAssessment = false,
                        openedFromFunnel = true,
                        lessonVisitTracked = false,
                    )
                }

                is UserInteraction.LessonStepList.NextLessonPressed -> {
                    // Inside a funnel lesson, Next leaves the funnel instead of moving on to
                    // another lesson, so no course or assessment lookup happens.
                    if (openedFromFunnel) {
                        exitFunnelLesson(HomeOutput.FunnelLessonExited.Via.Next)
                    } else {
                        val parentCourseId = userInteraction.courseId
                        val currentLessonId = userInteraction.lessonId

                        // The gate needs all three conditions, and && short-circuits, so
                        // takeRequest only runs when the lesson requires an assessment. Example:
                        // the lesson requires one and takeRequest returns false, so the assessment
                        // screen is shown. If takeRequest returns true, the route-based navigation
                        // below runs instead.
                        if (!isLeavingLessonAssessment &&
                            strategyUtils.getLessonRequiresAssessment(
                                courseId = parentCourseId,
                                lessonId = currentLessonId,
                            ) &&
                            !lessonAssessmentRequests.takeRequest(currentLessonId)
                        ) {
                            // originalInteraction keeps this NextLessonPressed so
                            // LessonAssessmentCompleted can replay it with the gate off.
                            NavTarget(
                                targetView =
                                    TargetView.LessonAssessment(
                                        lesson = strategyUtils.getLesson(currentLessonId),
                                        course = strategyUtils.getCourse(parentCourseId),
                                        originalInteraction = userInteraction,
                                    ),
                            )
                        } else {
                            // The destination depends on the tab the lesson was opened from. Home
                            // and started Courses lessons both land on the Home tab, focused on
                            // nextLessonId.
                            when (userInteraction.route) {
                                is HomeTabs.Home -> {
                                    NavTarget(
                                        targetView =
                                            TargetView.Tab.Home(
                                                focusElement = userInteraction.nextLessonId,
                                                course = strategyUtils.getCourse(parentCourseId),
                                            ),
                                    )
                                }

                                is HomeTabs.Courses -> {
                                    // On the Courses route, a started lesson returns to the Home
                                    // tab. A lesson that has not started opens the course's lesson
                                    // list in the Courses tab, focused on the next lesson.
                                    val hasStarted =
                                        strategyUtils.getLessonStatus(userInteraction.lessonId).isStarted

                                    if (hasStarted) {
                                        NavTarget(
                                            targetView =
                                                TargetView.Tab.Home(
                                                    focusElement = userInteraction.nextLessonId,
                                                    course = strategyUtils.getCourse(parentCourseId),
                                                ),
                                        )
                                    } else {
                                        NavTarget(
                                            targetView =
                                                TargetView.LessonsList(
                                                    focusElement = userInteraction.nextLessonId,
                                                    course = strategyUtils.getCourse(parentCourseId),
                                                    tab = HomeTabs.Courses,
                                                    backButtonTitle =
                                                        strategyUtils.getLessonsListViewBackButtonTitle(
                                                            HomeTabs.Courses,
                                                        ),
                                                ),
                                        )
                                    }
                                }

                                is HomeTabs.Songs -> {
                                    NavTarget(
                                        targetView = TargetView.Tab.Songs,
                                    )
                                }

                                else -> {
                                    // For any other route, the focus element comes from
                                    // strategyUtils.getNextLessonId(parentCourseId) and not from
                                    // the interaction's nextLessonId.
                                    val nextCourseId = strategyUtils.getNextLessonId(parentCourseId)
                                    NavTarget(
                                        targetView =
                                            TargetView.Tab.Home(
                                                focusElement = nextCourseId,
                                                course = strategyUtils.getCourse(userInteraction.courseId),
                                            ),
                                    )
                                }
                            }
                        }
                    }
                }

                is UserInteraction.LessonStepList.StepSelected -> {
                    val parentLessonId = userInteraction.lessonId
                    val stepId = userInteraction.stepId
                    val category = userInteraction.category
                    val collection = userInteraction.collection
                    val step = strategyUtils.getLessonStep(parentLessonId, stepId)
                    // Whether the trainer runs in song mode is decided by the step's own courseId,
                    // not by the route or the interaction.
                    val isSong = strategyUtils.isSong(step.courseId)

                    // When this check fails, the branch returns null and no Trainer target is
                    // built.
                    if (
                        strategyUtils.isUserAllowedToProceedToTrainer(
                            parentLessonId,
                            stepId,
                            userInteraction,
                            openedFromFunnel,
                        )
                    ) {
                        NavTarget(
                            targetView =
                                TargetView.Trainer(
                                    lessonStep = step,
                                    isSong = isSong,
                                    route = userInteraction.route,
                                    openedFromFunnel = openedFromFunnel,
                                    category = category,
                                    collection = collection,
                                    lessonVisitTracked = lessonVisitTracked,
                                ),
                        )
                    } else {
                        null
                    }
                }

                is UserInteraction.LessonStepList.LessonAssessmentCompleted -> {
                    // The stored interaction is run again with isLeavingLessonAssessment set to
                    // true, so it goes straight to route-based navigation. openedFromFunnel comes
                    // from the current screen and is not re-derived from the replayed interaction.
                    // lessonVisitTracked keeps its default of true.
                    handle(
                        userInteraction = userInteraction.originalInteraction,
                        isLeavingLessonAssessment = true,
                        openedFromFunnel = openedFromFunnel,
                    )
                }

                is UserInteraction.LessonStepList.BackButtonPressed -> {
                    // Back inside a funnel lesson leaves the funnel with Via.Close instead of
                    // returning to a tab.
                    if (openedFromFunnel) {
                        exitFunnelLesson(HomeOutput.FunnelLessonExited.Via.Close)
                    } else {
                        // This is the same assessment gate as NextLessonPressed, so leaving a
                        // lesson by Back can also pass through the assessment first.
                        if (!isLeavingLessonAssessment &&
                            strategyUtils.getLessonRequiresAssessment(
                                courseId = userInteraction.courseId,
                                lessonId = userInteraction.lessonId,
                            ) &&
                            !lessonAssessmentRequests.takeRequest(userInteraction.lessonId)
                        ) {
                            NavTarget(
                                targetView =
                                    TargetView.LessonAssessment(
                                        lesson = strategyUtils.getLesson(userInteraction.lessonId),
                                        course = strategyUtils.getCourse(userInteraction.courseId),
                                        originalInteraction = userInteraction,
                                    ),
                            )
                        } else {
                            // previousRoute is captured so the lesson-list branches below can pass
                            // the exact route on as the tab.
                            when (val previousRoute = userInteraction.route) {
                                is HomeTabs.Home -> {
                                    NavTarget(
                                        targetView =
                                            TargetView.Tab.Home(
                                                focusElement = userInteraction.lessonId,
                                                course = strategyUtils.getCourse(userInteraction.courseId),
                                            ),
                                    )
                                }

                                is HomeTabs.HomeSongs -> {
                                    // HomeSongs ignores the interaction's courseId and shows the
                                    // Home tab for the course returned by getFocusCourseId, still
                                    // focused on the lesson being left.
                                    NavTarget(
                                        targetView =
                                            TargetView.Tab.Home(
                                                focusElement = userInteraction.lessonId,
                                                course = strategyUtils.getCourse(strategyUtils.getFocusCourseId()),
                                            ),
                                    )
                                }

                                is HomeTabs.Courses, is HomeTabs.HomeNextCourse -> {
                                    // Courses and HomeNextCourse keep their own route both as the
                                    // list tab and for working out the back-button title.
                                    NavTarget(
                                        targetView =
                                            TargetView.LessonsList(
                                                focusElement = userInteraction.lessonId,
                                                course = strategyUtils.getCourse(userInteraction.courseId),
                                                tab = previousRoute,
                                                backButtonTitle =
                                                    strategyUtils.getLessonsListViewBackButtonTitle(previousRoute),
                                            ),
                                    )
                                }

                                is HomeTabs.FavoritesDetailView -> {
                                    NavTarget(
                                        targetView =
                                            TargetView.FavoritesCollectionDetail,
                                    )
                                }

                                is HomeTabs.Songs -> {
                                    // Category takes precedence over collection. When both are
                                    // null, the user goes back to the Songs tab itself.
                                    val category = userInteraction.category
                                    if (category != null) {
                                        NavTarget(TargetView.SongCategoryDetail(category))
                                    } else {
                                        val collection = userInteraction.collection
                                        if (collection != null) {
                                            NavTarget(TargetView.SongCollectionDetail(collection))
                                        } else {
                                            NavTarget(targetView = TargetView.Tab.Songs)
                                        }
                                    }
                                }

                                else -> {
                                    // Any other route is still used as the lesson-list tab, but
                                    // the back-button title is always the one computed for
                                    // HomeTabs.Courses.
                                    NavTarget(
                                        targetView =
                                            TargetView.LessonsList(
                                                focusElement = userInteraction.lessonId,
                                                course = strategyUtils.getCourse(userInteraction.courseId),
                                                tab = previousRoute,
                                                backButtonTitle =
                                                    strategyUtils.getLessonsListViewBackButtonTitle(HomeTabs.Courses),
                                            ),
                                    )
                                }
                            }
                        }
                    }
                }

                else -> throw RoutingStrategy.UnsupportedUserInteractionException(userInteraction)
            }
        } catch (e: Exception) {
            // Kotlin's CancellationException is an Exception, so without this rethrow a cancelled
            // coroutine would be logged and replaced by an error target instead of cancelling.
            if (e is CancellationException) throw e
            Log.e(e)
            Log.i(title = "LessonStepListStrategy", message = "Error handling user interaction: $userInteraction")
            // A failure during a funnel lesson ends the funnel with Via.Error and returns null.
            // Outside the funnel, it opens an error screen tagged with this strategy as the source
            // page.
            if (openedFromFunnel) {
                exitFunnelLesson(HomeOutput.FunnelLessonExited.Via.Error)
            } else {
                NavTarget(
                    targetView = TargetView.Error(e, ErrorTracking.SourcePage.LessonStepListStrategy),
                )
            }
        }

    /**
     * exitFunnelLesson emits the exit event and always returns null, so each funnel branch can
     * return its result directly as the NavTarget? of handle.
     */
    private fun exitFunnelLesson(via: HomeOutput.FunnelLessonExited.Via): NavTarget? {
        homeOutputs.emit(HomeOutput.FunnelLessonExited(via))
        return null
    }
}
