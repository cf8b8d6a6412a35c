/*
 * Turns lesson step list interactions in the funnel into navigation targets. Starting a funnel
 * lesson becomes a selection of its first step, and a step selection opens the Trainer when the
 * user may proceed. Next-lesson and back presses go to the host, as does any exception thrown
 * while routing. A host call that fails becomes an Error target, and null means the app itself
 * does not navigate.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction

import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FunnelLessonStepListStrategy : KoinComponent, RoutingStrategy {
    private val utils: StrategyUtils by inject()
    private val hostInterface: HostInterface by inject()

    /**
     * This must match the when in handle, because any other type reaching handle hits the else
     * branch and then falls through to host delegation.
     */
    override fun handles(userInteraction: UserInteraction): Boolean {
        return userInteraction is UserInteraction.Funnel.StartFunnelLesson ||
                userInteraction is UserInteraction.LessonStepList.StepSelected ||
                userInteraction is UserInteraction.LessonStepList.NextLessonPressed ||
                userInteraction is UserInteraction.LessonStepList.BackButtonPressed
    }

    override suspend fun handle(userInteraction: UserInteraction): NavTarget? {
        try {
            when (userInteraction) {
                // Delegate lesson to next lesson and back button to host via HostInterface
                is UserInteraction.LessonStepList.NextLessonPressed, is UserInteraction.LessonStepList.BackButtonPressed -> {
                    return delegateNavigationToHost(userInteraction)
                }

                // Start funnel lesson in Funnel context -> Take first step and select it
                is UserInteraction.Funnel.StartFunnelLesson -> {
                    val lessonId = userInteraction.lessonId
                    val lessonSteps = utils.getLessonSteps(userInteraction.lessonId)
                    // The first step's id is wrapped in a StepSelected with the Home route and no
                    // category or collection. An empty step list throws here, and the catch below
                    // turns that into a next request to the host.
                    val firstStepId = lessonSteps.firstOrNull()?.id
                        ?.let { firstStepId -> UserInteraction.LessonStepList.StepSelected(firstStepId, lessonId, null, null, route = HomeTabs.Home) }
                        ?: throw IllegalStateException("Lesson with id ${userInteraction.lessonId} has 0 steps")
                    // The recursive call reuses the step-selection branch, including its own
                    // catch, so a failure there is logged and delegated once, inside the inner
                    // call.
                    return handle(firstStepId)
                }

                is UserInteraction.LessonStepList.StepSelected -> {
                    val stepId = userInteraction.stepId
                    val lessonId = userInteraction.lessonId
                    val category = userInteraction.category
                    val collection = userInteraction.collection

                    val step = utils.getLessonStep(lessonId, stepId)
                    val isSong = utils.isSong(courseId = step.courseId)
                    // This strategy always passes true for the funnel context, both here and in
                    // the Trainer target.
                    val isUserAllowedToProceedToTrainer =
                        utils.isUserAllowedToProceedToTrainer(
                            lessonId = lessonId,
                            lessonStepId = stepId,
                            userInteraction = userInteraction,
                            openedFromFunnel = true
                        )

                    return if (isUserAllowedToProceedToTrainer) {
                        NavTarget(
                            TargetView.Trainer(
                                lessonStep = step,
                                isSong = isSong,
                                route = userInteraction.route,
                                openedFromFunnel = true,
                                category = category,
                                collection = collection,
                            )
                        )
                    } else {
                        // Null means the user stays where they are, and the host is not asked to
                        // navigate either.
                        null
                    }
                }

                else -> throw RoutingStrategy.UnsupportedUserInteractionException(userInteraction)
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            Log.i("FunnelLessonStepListStrategy", "Exception caught in Routing handle function: ${ex.message}")
            Log.e(ex)

            // For a failed StartFunnelLesson or StepSelected, this reaches the else branch of
            // delegateNavigationToHost, so the host is asked for the next step navigation.
            return delegateNavigationToHost(userInteraction)
        }
    }

    private fun delegateNavigationToHost(userInteraction: UserInteraction): NavTarget? {
        // A back press asks the host to close step navigation, and every other interaction asks it
        // for the next one. Success returns null because the host performs the navigation.
        return runCatching {
            when (userInteraction) {
                is UserInteraction.LessonStepList.BackButtonPressed -> hostInterface.onStepNavCloseRequested()
                else -> hostInterface.onStepNavNextRequested()
            }
            null
        }.getOrElse {
            Log.i("FunnelLessonStepListStrategy", "onStepNavNextRequested failed for $userInteraction: ${it.message}")
            Log.e(it)
            return NavTarget(
                targetView = TargetView.Error(
                    exceptionCause = it as Exception,
                    sourcePage = ErrorTracking.SourcePage.FunnelLessonStepListStrategy,
                )
            )
        }
    }
}
