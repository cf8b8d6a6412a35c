/*
 * Wires the telemetry stats feature into Koin. An HTTP API feeds a remote repository, which sits
 * behind a debug-override decorator, and a use case reads stats from that decorator. A second
 * decorator wraps the real non-video-step check in the same way. The two override holders are
 * singles, so every use case and view model built by a factory reads the same override state. The
 * view model takes its output callback as the first Koin parameter, which
 * createTelemetryStatsViewModel supplies.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider
import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyQueries
import com.dralanex.home.shared.domain.useCase.achievements.GetLearnerAchievementsUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.HasStartedNonVideoStepUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.HasStartedNonVideoStepUseCaseImpl
import com.dralanex.home.shared.domain.useCase.profile.GetInitialLessonUseCase
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.GetTelemetryOptOutStatusUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.resource.SharedRes
import io.ktor.client.HttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Builds the Telemetry Stats module:
 *
 * - [TelemetryStatsAPI] → [HttpTelemetryStatsAPI].
 * - [TelemetryStatsDebugOverride] → in-memory debug override state.
 * - [TelemetryStatsRepository] → [TelemetryStatsRepositoryWithDebugOverride] wrapping
 *   [RemoteTelemetryStatsRepository].
 * - [GetTelemetryStatsUseCase] → returns [GetTelemetryStatsFromRepositoryUseCase] over the
 *   final composite repository.
 * - [HasStartedNonVideoStepUseCase] → debug override layered over the real impl.
 * - [TelemetryStatsViewModel] → built via the [createTelemetryStatsViewModel] helper, which
 *   passes the [TelemetryStatsOutput] callback through the Koin parameter holder.
 */
fun createTelemetryStatsModule() =
    module {

        single<TelemetryStatsAPI> {
            HttpTelemetryStatsAPI(
                get(),
                get(),
                get(),
            )
        }

        // Being a single, this is one shared in-memory instance, so a value stored in it is what
        // the repository decorator below reads on later calls.
        single<TelemetryStatsDebugOverride> {
            InMemoryTelemetryStatsDebugOverride()
        }

        single<TelemetryStatsRepository> {
            // The remote repository is built inline instead of being bound, so it can only be
            // reached through this decorator, which also gets the shared override and the
            // debug-mode provider.
            TelemetryStatsRepositoryWithDebugOverride(
                delegate = RemoteTelemetryStatsRepository(get(), get()),
                override = get(),
                debugModeProvider = get(),
            )
        }

        // Each resolution gets a new use case, but all of them wrap the one singleton repository.
        factory<GetTelemetryStatsUseCase> {
            GetTelemetryStatsFromRepositoryUseCase(get())
        }

        single<HasStartedNonVideoStepDebugOverride> {
            InMemoryHasStartedNonVideoStepDebugOverride()
        }

        // A new decorator and a new real implementation are built per resolution, while the
        // override they consult stays the shared single.
        factory<HasStartedNonVideoStepUseCase> {
            HasStartedNonVideoStepUseCaseWithDebugOverride(
                delegate = HasStartedNonVideoStepUseCaseImpl(get(), get()),
                override = get(),
                debugModeProvider = get(),
            )
        }

        // If no parameter is passed or the first one is not a function, the safe cast gives null
        // and the view model falls back to a no-op callback, so its outputs are dropped without
        // error.
        factory { params ->
            val onOutput = params.values.getOrNull(0) as? ((TelemetryStatsOutput) -> Unit)
            TelemetryStatsViewModel(
                getTelemetryStatsUseCase = get(),
                getTelemetryOptOutStatusUseCase = get(),
                getSMPDeviceWiFiStatusUseCase = get(),
                hasStartedNonVideoStepUseCase = get(),
                getInitialLessonUseCase = get(),
                getAchievementsUseCase = get(),
                dateTimeProvider = get(),
                hostInterface = get(),
                sharedRes = get(),
                onOutput = onOutput ?: {},
            )
        }
    }

/**
 * Helper extension that resolves the ViewModel with the given output callback.
 */
fun Scope.createTelemetryStatsViewModel(onOutput: (TelemetryStatsOutput) -> Unit) =
    this.get<TelemetryStatsViewModel> { parametersOf(onOutput) }
