/*
 * Turns a trainer exit into navigation back to the lesson's steps list. handle loads the exited
 * step through StrategyUtils and first marks an unfinished video step finished. It then gathers
 * the focus step id, the lesson and the back-button title and packs them with the interaction's
 * category, collection, route and funnel flags into a StepsList target. The finish write comes
 * before those lookups, so if a later lookup fails the step stays marked while the caller gets an
 * Error target.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.content.model.Step
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Handles transitions triggered from the trainer view
 */
class TrainerStrategy : KoinComponent, RoutingStrategy {

    /**
     * Resolved lazily on first access, which happens inside handle's try block, so a missing
     * definition yields an Error target.
     */
    private val strategyUtils: StrategyUtils by inject()

    /**
     * Only Trainer.Exit returns true, matching the single non-error branch of handle.
     */
    override fun handles(userInteraction: UserInteraction): Boolean =
        userInteraction is UserInteraction.Trainer.Exit

    /**
     * Every exception but cancellation, including an unsupported interaction, becomes an Error target, so the
     * caller always gets a NavTarget.
     */
    override suspend fun handle(userInteraction: UserInteraction, currentScreen: TargetView?): NavTarget =
        try {
            when (userInteraction) {
                is UserInteraction.Trainer.Exit -> {
                    val lessonId = userInteraction.lessonId
                    val songCategory = userInteraction.category
                    val songCollection = userInteraction.collection

                    // Throws if the step cannot be found, and the catch below turns that into an
                    // Error target.
                    val currentStep = strategyUtils.getLessonStep(
                        lessonId = lessonId,
                        lessonStepId = userInteraction.stepId
                    )

                    // Leaving the trainer on an unfinished video step marks it as finished
                    if (currentStep.stepType == StepType.VIDEO) {
                        val isLessonStepFinished = strategyUtils.getLessonStepStatus(currentStep.id).isFinished
                        if (!isLessonStepFinished) {
                            // The Step takes courseId from the looked-up step but lessonId from
                            // the interaction.
                            strategyUtils.setVideoStepFinished(
                                Step(
                                    courseId = currentStep.courseId,
                                    lessonId = lessonId,
                                    stepId = currentStep.id
                                )
                            )
                        }
                    }

                    // The focus step and the lesson are looked up by the step's own lessonId,
                    // while the back title below uses the interaction's lessonId.
                    val stepId = strategyUtils.getFocusLessonStepId(currentStep.lessonId)
                    val lesson = strategyUtils.getLesson(currentStep.lessonId)
                    val backTitle = strategyUtils.getLessonStepViewBackButtonTitle(
                        lessonId = lessonId,
                        route = userInteraction.route
                    )
                    val openedFromRoute = userInteraction.route
                    val openedFromFunnel = userInteraction.openedFromFunnel
                    val lessonVisitTracked = userInteraction.lessonVisitTracked

                    // The route fills both route and tab, and backFromTrainer is always true here.
                    NavTarget(
                        targetView = TargetView.StepsList(
                            focusElement = stepId,
                            lesson = lesson,
                            backButtonTitle = backTitle,
                            category = songCategory,
                            collection = songCollection,
                            route = userInteraction.route,
                            backFromTrainer = true,
                            tab = openedFromRoute,
                            openedFromFunnel = openedFromFunnel,
                            lessonVisitTracked = lessonVisitTracked
                        )
                    )
                }

                else -> throw RoutingStrategy.UnsupportedUserInteractionException(userInteraction)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into an Error
            // target by the generic catch.
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Log.i(title = "TrainerStrategy", message = "Error handling user interaction: $userInteraction")
            NavTarget(
                targetView = TargetView.Error(e, ErrorTracking.SourcePage.TrainerStrategy)
            )
        }
}
