/*
 * Builds a Koin module that wires the telemetry opt-out chain: an HTTP API on the shared
 * HttpClient and AppConfigRepository, a remote repository pairing that API with the SMP auth id
 * token use case, and use cases built on that one repository. Every binding is a single, so any
 * state in the repository or debug override is shared app-wide. HttpClient, AppConfigRepository,
 * GetSMPAuthIdTokenUseCase and DebugModeProvider are not bound here and must come from another
 * module loaded with this one, or resolution fails.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.data.api.telemetry.HttpTelemetryOptOutAPI
import com.dralanex.home.shared.data.api.telemetry.TelemetryOptOutAPI
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider
import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository
import com.dralanex.home.shared.data.repository.telemetry.remote.RemoteTelemetryOptOutRepository
import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.GetTelemetryOptOutStatusUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.GetTelemetryOptOutStatusUseCaseImpl
import com.dralanex.home.shared.domain.useCase.telemetry.GetTelemetryOptOutStatusUseCaseWithDebugOverride
import com.dralanex.home.shared.domain.useCase.telemetry.InMemoryTelemetryOptOutDebugOverride
import com.dralanex.home.shared.domain.useCase.telemetry.InitializeTelemetryOptOutUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.InitializeTelemetryOptOutUseCaseImpl
import com.dralanex.home.shared.domain.useCase.telemetry.RefreshTelemetryOptOutUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.RefreshTelemetryOptOutUseCaseImpl
import com.dralanex.home.shared.domain.useCase.telemetry.SetTelemetryDataCollectionUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.SetTelemetryDataCollectionUseCaseImpl
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutDebugOverride
import io.ktor.client.HttpClient
import org.koin.dsl.module

/**
 * Koin DI module for telemetry opt out feature.
 */
fun createTelemetryOptOutModule() = module {
    // APIs
    single<TelemetryOptOutAPI> {
        HttpTelemetryOptOutAPI(
            httpClient = get<HttpClient>(),
            appConfigRepository = get<AppConfigRepository>()
        )
    }

    // Repositories
    single<TelemetryOptOutRepository> {
        // Koin resolves get() lazily on first request, so this can depend on the API binding
        // regardless of declaration order.
        RemoteTelemetryOptOutRepository(
            api = get<TelemetryOptOutAPI>(),
            getSMPAuthIdTokenUseCase = get<GetSMPAuthIdTokenUseCase>()
        )
    }

    // Use Cases
    single<InitializeTelemetryOptOutUseCase> {
        InitializeTelemetryOptOutUseCaseImpl(telemetryOptOutRepository = get<TelemetryOptOutRepository>())
    }
    single<RefreshTelemetryOptOutUseCase> {
        RefreshTelemetryOptOutUseCaseImpl(telemetryOptOutRepository = get<TelemetryOptOutRepository>())
    }

    // Being its own singleton, this same override instance can be fetched elsewhere to change what
    // the status use case reports.
    single<TelemetryOptOutDebugOverride> { InMemoryTelemetryOptOutDebugOverride() }
    single<GetTelemetryOptOutStatusUseCase> {
        // The plain implementation is built inline rather than bound, so requesting
        // GetTelemetryOptOutStatusUseCase always yields this debug-aware wrapper.
        GetTelemetryOptOutStatusUseCaseWithDebugOverride(
            delegate = GetTelemetryOptOutStatusUseCaseImpl(telemetryOptOutRepository = get<TelemetryOptOutRepository>()),
            override = get<TelemetryOptOutDebugOverride>(),
            debugModeProvider = get<DebugModeProvider>()
        )
    }
    single<SetTelemetryDataCollectionUseCase> {
        // Shares the repository singleton with the other use cases.
        SetTelemetryDataCollectionUseCaseImpl(repository = get<TelemetryOptOutRepository>())
    }
}
