/*
 * Runs the questionnaire as a state machine: the updater turns each action into a new state plus
 * effects, and the effect handler does the side work and feeds the results back as actions. Load
 * fetches the spec. A loaded spec starts the engine and enters Ready, while a failed load outputs
 * Skipped. In Ready, interactions commit answers and ask a freshly built engine to advance or go
 * back, and reaching the end emits a submission. Slide actions run through the action executor,
 * which may request the push dialog, and the dialog's result is routed back to the executor.
 */
package com.dralanex.home.shared.features.questionnaire

import com.dralanex.home.shared.features.questionnaire.data.QuestionnaireService
import com.dralanex.home.shared.features.questionnaire.engine.ActionExecutor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.features.questionnaire.data.SubmissionRequest
import com.dralanex.home.shared.features.questionnaire.engine.EngineOptions
import com.dralanex.home.shared.features.questionnaire.engine.EngineResult
import com.dralanex.home.shared.features.questionnaire.engine.QuestionnaireEngine
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.Slide

class QuestionnaireViewModel(
    private val service: QuestionnaireService,
    private val actionExecutor: ActionExecutor,
    private val onOutput: (QuestionnaireOutput) -> Unit,
) :
    StateDispatchEffectViewModel<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>(
        initialState = QuestionnaireState.LoadingSpec,
        updater = Updater { state, action ->
            UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>(state).apply {
                // Most branches check the phase they expect, so an action arriving in the wrong
                // phase, such as a second SpecLoaded after Ready, changes nothing and emits
                // nothing.
                when (action) {
                    is QuestionnaireAction.Load ->
                        if (state is QuestionnaireState.LoadingSpec) {
                            emit(QuestionnaireEffect.Load(action.breakpoint))
                        }

                    is QuestionnaireAction.SpecLoaded ->
                        if (state is QuestionnaireState.LoadingSpec) {
                            handleSpecLoaded(this, action)
                        }

                    QuestionnaireAction.SpecLoadFailed ->
                        if (state is QuestionnaireState.LoadingSpec) {
                            emit(QuestionnaireEffect.Output(QuestionnaireOutput.Skipped))
                        }

                    is QuestionnaireAction.Interact ->
                        if (state is QuestionnaireState.Ready) {
                            handleInteract(this, state, action.interaction)
                        }

                    QuestionnaireAction.BackPressed ->
                        if (state is QuestionnaireState.Ready) {
                            handleBack(this, state)
                        }

                    // Close is unguarded, so it works even while the spec is still loading. It
                    // reports completion with the lesson flag false.
                    QuestionnaireAction.ClosePressed ->
                        emit(QuestionnaireEffect.Output(QuestionnaireOutput.Completed(false)))

                    QuestionnaireAction.ShowPushPermissionDialog ->
                        if (state is QuestionnaireState.Ready) {
                            update(state.copy(requestPushPermission = true))
                        }

                    is QuestionnaireAction.PushPermissionDialogResult -> {
                        if (state is QuestionnaireState.Ready) {
                            update(state.copy(requestPushPermission = false))
                        }
                        // This is emitted even when the state is no longer Ready, so the executor
                        // always receives the dialog outcome.
                        emit(QuestionnaireEffect.FinalizePushPermissionResult(action.granted))
                    }
                }
            }.toPair()
        },
        effectHandler = object : EffectHandler<QuestionnaireAction, QuestionnaireEffect> {
            override suspend fun invoke(
                effect: QuestionnaireEffect,
                function: (QuestionnaireAction) -> Unit,
            ) {
                when (effect) {
                    is QuestionnaireEffect.Load -> {
                        // Any exception from fetchSpec becomes null here, so every failure, and
                        // also a null spec, ends as SpecLoadFailed.
                        val spec = runCatching { service.fetchSpec() }.getOrNull()
                        if (spec != null) {
                            function(QuestionnaireAction.SpecLoaded(spec, effect.breakpoint))
                        } else {
                            function(QuestionnaireAction.SpecLoadFailed)
                        }
                    }

                    is QuestionnaireEffect.SubmitAndComplete -> {
                        // A failed submission is only logged; the questionnaire completes either way.
                        runCatching { service.submitAnswers(effect.submission) }
                            .onFailure { Log.e(it) }
                        // The flag is computed from the submitted answers. For example, a level
                        // answer of ["basic"] gives Completed(true), and no level answer gives
                        // Completed(false).
                        onOutput(QuestionnaireOutput.Completed(effect.submission.answers.runsFunnelLesson()))
                    }

                    is QuestionnaireEffect.Output ->
                        onOutput(effect.output)

                    is QuestionnaireEffect.ExecuteActions -> {
                        // Only the push flag of the result is used. When it is set, the request
                        // goes back through the updater, which sets requestPushPermission on a
                        // Ready state.
                        val result = actionExecutor.execute(effect.actions)
                        if (result.shouldLaunchAndroidPushDialog)
                            function(QuestionnaireAction.ShowPushPermissionDialog)
                    }

                    is QuestionnaireEffect.FinalizePushPermissionResult ->
                        actionExecutor.onAndroidPushDialogResult(effect.granted)
                }
            }
        }
    )

// Answer key holding the user's level.
private const val LEVEL_ANSWER_KEY = "level"

// The levels that run the lesson funnel.
private val FUNNEL_LESSON_LEVELS = setOf("none", "basic")

// Loading spec → start the engine on it; a spec that yields no first slide fails loud.
internal fun handleSpecLoaded(
    scope: UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>,
    action: QuestionnaireAction.SpecLoaded,
) {
    // No engine is stored in state; every later step rebuilds one the same way through engine().
    val engine = QuestionnaireEngine(action.spec, EngineOptions(action.breakpoint))
    val start = engine.start()
    // A missing first slide throws IllegalStateException here instead of dispatching
    // SpecLoadFailed.
    val firstSlide = checkNotNull(start.slide) {
        "Engine.start() returned no slide — malformed spec."
    }
    // Ready's defaults give empty answers, a history holding only the first slide id, and no
    // selection.
    scope.update(
        QuestionnaireState.Ready(
            spec = action.spec,
            breakpoint = action.breakpoint,
            current = firstSlide,
        )
    )
    // Emit the first slide's lifecycle actions, if any.
    if (firstSlide.actions.isNotEmpty()) {
        scope.emit(QuestionnaireEffect.ExecuteActions(firstSlide.actions))
    }
}

// Interaction from the UI → advance with a committed answer, or update the multi-choice selection.
internal fun handleInteract(
    scope: UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>,
    state: QuestionnaireState.Ready,
    interact: BlockInteraction,
) {
    val currentSlide = state.current.slide
    when (interact) {
        // A single tap commits its value onto the current slide (if keyed) and advances.
        is BlockInteraction.SingleOptionSelected ->
            proceed(scope, state, commitAnswer(state, currentSlide, listOf(interact.value)))

        // A multi toggle is pure substate — no advance, no answers change.
        is BlockInteraction.MultiOptionToggled ->
            scope.update(state.copy(selectedForCurrent = state.selectedForCurrent.toggle(interact.value)))

        // A CTA value is the answer itself; else if this slide has a
        // multi-choice, its selection is committed on the current slide before advancing.
        is BlockInteraction.CtaPressed -> {
            val next = when {
                // A CTA value takes precedence over any multi-choice selection, and that selection
                // is then dropped.
                interact.value != null -> commitAnswer(state, currentSlide, listOf(interact.value))
                // The selection is committed in the order the options were toggled on, because
                // Kotlin's set plus and minus keep insertion order.
                currentSlide.hasMultiChoice() -> commitAnswer(state, currentSlide, state.selectedForCurrent.toList())
                else -> state.answers
            }
            proceed(scope, state, next)
        }
    }
}

// Hand the engine the current slide id + the post-commit answers and act on the result.
private fun proceed(
    scope: UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>,
    state: QuestionnaireState.Ready,
    newAnswers: Map<String, List<String>>,
) {
    // The engine gets the id of the slide being left together with the answers that include the
    // new commit, and it chooses the next slide from them.
    val engine = state.engine()
    applyForward(scope, state, engine.advance(state.current.slide.id, newAnswers))
}

// Back: go to the previous slide, or leave the questionnaire when there is none.
internal fun handleBack(
    scope: UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>,
    state: QuestionnaireState.Ready,
) {
    val back = state.engine().back(state.cursorHistory, state.answers)
    val previous = back.slide
    // With no previous slide, the flow ends as Completed(false) and the state stays unchanged.
    if (previous == null) {
        scope.emit(QuestionnaireEffect.Output(QuestionnaireOutput.Completed(false)))
        return
    }
    // The engine's context replaces the answers, so anything it drops while going back is lost. A
    // null history from the engine keeps the current one.
    scope.update(
        state.copy(
            current = previous,
            answers = back.context,
            cursorHistory = back.cursorHistory ?: state.cursorHistory,
            selectedForCurrent = emptySet(),
            lastError = back.error,
        )
    )
}

/**
 * Emits the result's slide actions, then either submits or moves Ready onto the result's slide.
 */
private fun applyForward(
    scope: UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>,
    state: QuestionnaireState.Ready,
    result: EngineResult,
) {
    val nextContext = result.context
    // Slide actions are emitted even when this same result completes the flow.
    result.slide?.actions.orEmpty().takeIf { it.isNotEmpty() }?.let {
        scope.emit(QuestionnaireEffect.ExecuteActions(it))
    }
    when {
        // Completed, or no slide to show → submit the collected answers.
        result.isCompleted -> emitSubmit(scope, state, nextContext)
        // A result that is not completed but has no slide also ends the flow with a submission,
        // rather than leaving the user on the old slide.
        result.slide == null -> emitSubmit(scope, state, nextContext)
        else -> scope.update(
            state.copy(
                current = result.slide,
                answers = nextContext,
                cursorHistory = state.cursorHistory + result.slide.slide.id,
                selectedForCurrent = emptySet(),
                lastError = result.error,
            )
        )
    }
}

private fun emitSubmit(
    scope: UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>,
    state: QuestionnaireState.Ready,
    answers: Map<String, List<String>>,
) {
    // Besides the answers, the submission carries the spec's schema version, content version and
    // experiment.
    scope.emit(
        QuestionnaireEffect.SubmitAndComplete(
            SubmissionRequest(
                schemaVersion = state.spec.meta.schemaVersion,
                contentVersion = state.spec.meta.contentVersion,
                experiment = state.spec.meta.experiment,
                answers = answers,
            )
        )
    )
}

// True when any answered level is one of FUNNEL_LESSON_LEVELS.
internal fun Map<String, List<String>>.runsFunnelLesson(): Boolean =
    (this[LEVEL_ANSWER_KEY].orEmpty()).any { it in FUNNEL_LESSON_LEVELS }

/**
 * A new engine is built on every call, using only the spec and breakpoint kept in Ready.
 */
private fun QuestionnaireState.Ready.engine(): QuestionnaireEngine =
    QuestionnaireEngine(spec, EngineOptions(breakpoint))

// Write `values` onto `slide`'s answerKey into the persistent answers map (no-op if slide has no key).
private fun commitAnswer(
    state: QuestionnaireState.Ready,
    slide: Slide,
    values: List<String>,
): Map<String, List<String>> {
    val key = slide.answerKey ?: return state.answers
    // Map plus replaces an earlier answer for the same key and leaves state.answers untouched. For
    // example, {level=[none]} with level to [basic] gives {level=[basic]}.
    return state.answers + (key to values)
}

/**
 * A null body or null blocks count as having no multi-choice.
 */
private fun Slide.hasMultiChoice(): Boolean =
    body?.blocks.orEmpty().any { it is Block.MultiChoice }

/**
 * For example, toggling b in {a} gives {a, b}, and then toggling a gives {b}.
 */
private fun Set<String>.toggle(value: String): Set<String> =
    if (value in this) this - value else this + value
