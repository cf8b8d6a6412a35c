/*
 * Koin wiring for the SMP authentication layer, built around one shared SMPAuthAPI that talks
 * HTTP. The token use cases (refresh, ensure-valid, OAuth exchange, logout, id token) all draw on
 * that API. The sign-in provider registry bundles an Apple provider and an SMP cloud provider, and
 * OAuthFlowModel consumes that registry. The API, registry, flow model and diagnostics are
 * singletons per Koin container, while the use cases are factories rebuilt on every lookup. Every
 * get() here must find a matching binding in the container when the definition is resolved, or
 * resolution fails.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.data.api.smpAuth.SMPHttpAuthAPI
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.domain.useCase.auth.SyncHostTrackingIdentityUseCase
import com.dralanex.home.shared.domain.useCase.auth.SyncHostTrackingIdentityUseCaseImpl
import com.dralanex.home.shared.domain.useCase.smpAuth.AppleSignInProvider
import com.dralanex.home.shared.domain.useCase.smpAuth.DefaultSignInProviderRegistry
import com.dralanex.home.shared.domain.useCase.smpAuth.EnsureValidAuthTokens
import com.dralanex.home.shared.domain.useCase.smpAuth.EnsureValidTokensUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.ExchangeOAuthTokenUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.ExchangeOAuthTokenUseCaseImpl
import com.dralanex.home.shared.domain.useCase.smpAuth.GetOAuthAuthorizeUrlUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.GetOAuthAuthorizeUrlUseCaseImpl
import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCaseImpl
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthSessionDiagnosticsTracking
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthTrackingInterceptor
import com.dralanex.home.shared.domain.useCase.smpAuth.RefreshTokenUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.RefreshTokenUseCaseImpl
import com.dralanex.home.shared.domain.useCase.smpAuth.SMPCloudSignInProvider
import com.dralanex.home.shared.domain.useCase.smpAuth.SMPLogoutUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.SMPLogoutUseCaseImpl
import com.dralanex.home.shared.domain.useCase.smpAuth.SignInProviderRegistry
import com.dralanex.home.shared.services.OAuthCallback
import com.dralanex.home.shared.services.OAuthSessionDiagnostics
import com.dralanex.home.shared.services.OAuthSessionHandler
import com.dralanex.home.shared.services.host.HostInterface
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call builds a fresh Module, so registering it twice would declare the same bindings again.
 */
internal fun createSMPAuthModule(): Module =
    module {
        // A single instance, so every use case below that asks for SMPAuthAPI shares this one
        // HttpClient-backed object.
        single<SMPAuthAPI> { SMPHttpAuthAPI(get<HttpClient>(), get<AppConfigRepository>()) }

        // A factory, so each injection point receives its own RefreshTokenUseCaseImpl.
        factory<RefreshTokenUseCase> {
            RefreshTokenUseCaseImpl(
                authRepository = get(),
                smpAuthAPI = get(),
            )
        }

        factory<EnsureValidAuthTokens> {
            // Both collaborators are resolved once, when this factory runs, and captured by the
            // lambdas below, so each EnsureValidTokensUseCase keeps the instances it was created
            // with.
            val refreshTokenUseCase = get<RefreshTokenUseCase>()
            val handleHostAppLogoutUseCase = get<HandleHostAppLogoutUseCase>()

            EnsureValidTokensUseCase(
                authRepository = get(),
                jwtDecoder = get(),
                dateTimeProvider = get(),
                performRefresh = { refreshToken, accessToken ->
                    refreshTokenUseCase(refreshToken, accessToken)
                },
                onUnrecoverableAuthError = { handleHostAppLogoutUseCase() },
            )
        }

        factory<SyncHostTrackingIdentityUseCase> {
            SyncHostTrackingIdentityUseCaseImpl(
                authProvider = get<SmpAuthProvider>(),
                hostInterface = get<HostInterface>(),
            )
        }

        factory<GetOAuthAuthorizeUrlUseCase> {
            GetOAuthAuthorizeUrlUseCaseImpl(smpAuthAPI = get())
        }

        factory<ExchangeOAuthTokenUseCase> {
            ExchangeOAuthTokenUseCaseImpl(
                smpAuthAPI = get(),
                smpLoginUseCase = get(),
                hostInterface = get(),
                authFlowSession = get(),
            )
        }

        factory<SMPLogoutUseCase> {
            SMPLogoutUseCaseImpl(
                smpAuthAPI = get(),
                authProvider = get(),
                handleHostAppLogoutUseCase = get(),
                hostInterface = get()
            )
        }

        factory<GetSMPAuthIdTokenUseCase> {
            GetSMPAuthIdTokenUseCaseImpl(
                smpAuthAPI = get(),
                authProvider = get(),
                authRepository = get(),
                handleHostAppLogoutUseCase = get(),
            )
        }

        // The two factory use cases are resolved only once, while this singleton is built. From
        // then on the registry holds those same instances for its lifetime.
        single<SignInProviderRegistry> {
            // The callback host and path are read through .value once, at creation. The registry
            // therefore keeps whatever values the config held at that moment.
            val appConfig = get<AppConfigRepository>()
            DefaultSignInProviderRegistry(
                available =
                    listOf(
                        AppleSignInProvider(),
                        SMPCloudSignInProvider(
                            getAuthorizationUrlUseCase = get<GetOAuthAuthorizeUrlUseCase>(),
                            exchangeOAuthTokenUseCase = get<ExchangeOAuthTokenUseCase>(),
                            callback = OAuthCallback(
                                host = appConfig.oAuthCallbackHost.value,
                                path = appConfig.oAuthCallbackPath.value
                            )
                        )
                    )
            )
        }

        single<OAuthFlowModel> {
            OAuthFlowModel(
                registry = get<SignInProviderRegistry>(),
                sessionHandler = get<OAuthSessionHandler>(),
                trackingInterceptor = OAuthTrackingInterceptor(
                    hostInterface = get(),
                    dateTimeProvider = get(),
                ),
            )
        }

        // Diagnostics is a single instance that reports through the host interface.
        single<OAuthSessionDiagnostics> {
            OAuthSessionDiagnosticsTracking(
                hostInterface = get()
            )
        }
    }
