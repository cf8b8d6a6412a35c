/*
 * Registers the questionnaire's Koin bindings: one shared HTTP-backed service, a fresh action
 * executor per request, and a view model factory that takes an output callback and an optional
 * service override. The extension at the end resolves the view model from a scope, passing those
 * two values in the order the factory destructures them.
 */
package com.dralanex.home.shared.features.questionnaire

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.data.util.l10n.L10n
import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.domain.useCase.pushPermission.PushPermissionPrompt
import com.dralanex.home.shared.features.questionnaire.data.HttpQuestionnaireService
import com.dralanex.home.shared.features.questionnaire.data.QuestionnaireService
import com.dralanex.home.shared.features.questionnaire.engine.ActionExecutor
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.ImagePrefetcher
import com.dralanex.home.shared.services.host.HostInterface
import io.ktor.client.HttpClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createQuestionnaireModule() =
    module {
        // One instance is shared across all view models unless a caller passes an override. Its
        // coroutine scope runs on the background context with a SupervisorJob, so a failing child
        // coroutine does not cancel its siblings or the scope.
        single<QuestionnaireService> {
            HttpQuestionnaireService(
                get<HttpClient>(),
                get<AppConfigRepository>(),
                get<Platform>(),
                get<DeviceInfoService>(),
                get<L10n>(),
                get<HostInterface>(),
                get<ApiAuthorization>(),
                get<GetLearnerIdUseCase>(),
                get<Json>(),
                get<ImagePrefetcher>(),
                CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT) + SupervisorJob()),
            )
        }

        // A factory, so each view model gets its own executor built from the host interface and
        // the push permission prompt.
        factory {
            ActionExecutor(
                get<HostInterface>(),
                get<PushPermissionPrompt>(),
            )
        }

        // Parameters are positional, so their order must match the parametersOf call below. A null
        // override falls back to the shared service, and a null callback becomes a no-op.
        factory { (
            onOutput: ((QuestionnaireOutput) -> Unit)?,
            override: QuestionnaireService?,
        ) ->
            QuestionnaireViewModel(
                override ?: get<QuestionnaireService>(),
                get<ActionExecutor>(),
                onOutput ?: {},
            )
        }
    }

/**
 * Leaving service as null makes the view model use the shared singleton; tests or previews can
 * pass their own service instead.
 */
fun Scope.createQuestionnaireViewModel(
    onOutput: (QuestionnaireOutput) -> Unit,
    service: QuestionnaireService? = null,
) = get<QuestionnaireViewModel>(
    parameters = {
        parametersOf(onOutput, service)
    },
)
