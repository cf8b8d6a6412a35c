package com.dralanex.home.shared.features.questionnaire

import com.dralanex.home.shared.features.questionnaire.data.QuestionnaireService
import com.dralanex.home.shared.features.questionnaire.engine.ActionExecutor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.log.Log

class QuestionnaireViewModel(
    private val service: QuestionnaireService,
    private val actionExecutor: ActionExecutor,
    private val onOutput: (QuestionnaireOutput) -> Unit,
) :
    StateDispatchEffectViewModel<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>(
        initialState = QuestionnaireState.LoadingSpec,
        updater = Updater { state, action ->
            UpdateScope(state).apply {
                // Spec-loading actions only act in LoadingSpec, so a repeated Load or a late
                // result cannot reset a questionnaire in progress. Interaction and back actions
                // are dropped until the spec is Ready.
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

                    // Closing completes with false in any state, even while the spec is still
                    // loading.
                    QuestionnaireAction.ClosePressed ->
                        emit(QuestionnaireEffect.Output(QuestionnaireOutput.Completed(false)))

                    QuestionnaireAction.ShowPushPermissionDialog ->
                        if (state is QuestionnaireState.Ready) {
                            update(state.copy(requestPushPermission = true))
                        }

                    is QuestionnaireAction.PushPermissionDialogResult -> {
                        // The dialog flag is cleared only in Ready, but the result below is
                        // forwarded to the executor in every state.
                        if (state is QuestionnaireState.Ready) {
                            update(state.copy(requestPushPermission = false))
                        }
                        emit(QuestionnaireEffect.FinalizePushPermissionResult(action.granted))
                    }
                }
            }.toPair()
        },
        effectCollector = object : EffectHandler<QuestionnaireEffect, QuestionnaireAction> {
            override suspend fun invoke(
                effect: QuestionnaireEffect,
                function: (QuestionnaireAction) -> Unit,
            ) {
                when (effect) {
                    is QuestionnaireEffect.Load -> {
                        // A thrown exception and a null spec both become SpecLoadFailed, which
                        // skips the questionnaire.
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
                        // The completion flag comes from the submitted answers, not from whether
                        // the submission succeeded.
                        onOutput(QuestionnaireOutput.Completed(runsFunnelLesson(effect.submission.answers)))
                    }

                    is QuestionnaireEffect.Output ->
                        onOutput(effect.output)

                    is QuestionnaireEffect.ExecuteActions -> {
                        val result = actionExecutor.execute(effect.actions)
                        // The dialog request goes back through the updater so it is recorded in
                        // Ready state. Outside Ready it is ignored.
                        if (result.shouldLaunchAndroidPushDialog)
                            function(QuestionnaireAction.ShowPushPermissionDialog)
                    }

                    is QuestionnaireEffect.FinalizePushPermissionResult ->
                        actionExecutor.onAndroidPushDialogResult(effect.granted)
                }
            }
        }
    )
