/*
 * Builds the survey screen's view model by wiring the given state, updater and effect handler into
 * the shared dispatch base, with tracking as its only interceptor.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.Updater

class InAppSurveyViewModel(
    initialState: InAppSurveyState,
    effectHandler: InAppSurveyEffectHandler,
    updater: Updater<InAppSurveyState, InAppSurveyAction, InAppSurveyEffect>,
    trackingInterceptor: InAppSurveyTrackingInterceptor,
) : StateDispatchEffectViewModel<InAppSurveyState, InAppSurveyAction, InAppSurveyEffect>(
    initialState = initialState,
    updater = updater,
    effectHandler = effectHandler,
    interceptors = listOf(trackingInterceptor),
) {
    override fun onViewAppeared() {
        super.onViewAppeared()
        // Dispatched after the base handling has run.
        dispatch(InAppSurveyAction.ViewAppeared)
    }
}
