/*
 * Koin module wiring for the survey. The effect handler, state updater and tracking interceptor
 * are factories, so each get builds a new one. InAppSurveyFactory is a single, so it captures one
 * instance of each when it is first resolved and hands those same instances to every view model it
 * creates.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.data.repository.survey.InAppSurveyCompletionRepository
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun createInAppSurveyModule(): Module =
    module {
        factory { InAppSurveyEffectHandler(get<HomeRouterViewModel>(), get<InAppSurveyCompletionRepository>()) }
        factory { InAppSurveyStateUpdater() }
        factory { InAppSurveyTrackingInterceptor(get<HostInterface>()) }

        single {
            InAppSurveyFactory(
                effectHandler = get<InAppSurveyEffectHandler>(),
                updater = get<InAppSurveyStateUpdater>(),
                trackingInterceptor = get<InAppSurveyTrackingInterceptor>(),
                dateTimeProvider = get<DateTimeProvider>(),
            )
        }
    }
