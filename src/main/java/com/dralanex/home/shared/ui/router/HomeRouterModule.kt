/*
 * Wires the Home router's dependencies into a Koin module. The interceptors and both use cases are
 * factories, so each resolution builds a new instance. The lifecycle sync service, the effect
 * handler and the view model are singles, built once per Koin container. The view model takes the
 * three interceptors and the effect handler, and the effect handler holds a fixed list of routing
 * strategies. The view model is also registered under `HomeRouter`, so either type resolves to the
 * same object.
 */
package com.dralanex.home.shared.ui.router

import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import com.dralanex.home.shared.domain.useCase.navigation.CheckHomePreconditionsFromRepositoriesUseCase
import com.dralanex.home.shared.domain.useCase.navigation.CheckHomePreconditionsUseCase
import com.dralanex.home.shared.domain.useCase.navigation.PrepareHomeSessionFromUseCases
import com.dralanex.home.shared.domain.useCase.navigation.PrepareHomeSessionUseCase
import com.dralanex.home.shared.services.lifecycle.AppLifecycleSyncDataService
import com.dralanex.home.shared.services.lifecycle.AppLifecycleSyncService
import com.dralanex.home.shared.ui.error.ErrorViewModel
import com.dralanex.home.shared.ui.router.interceptor.HomeRouterLoggingInterceptor
import com.dralanex.home.shared.ui.router.interceptor.HomeRouterTrackingInterceptor
import com.dralanex.home.shared.ui.router.interceptor.HomeToAppNavInterceptor
import com.dralanex.home.shared.ui.router.interceptor.LessonExitBridge
import com.dralanex.home.shared.ui.router.strategy.DeeplinkStrategy
import com.dralanex.home.shared.ui.router.strategy.FavoritesCollectionDetailStrategy
import com.dralanex.home.shared.ui.router.strategy.InAppSurveyStrategy
import com.dralanex.home.shared.ui.router.strategy.LessonListStrategy
import com.dralanex.home.shared.ui.router.strategy.LessonStepListStrategy
import com.dralanex.home.shared.ui.router.strategy.RootTabStrategy
import com.dralanex.home.shared.ui.router.strategy.RoutingStrategyV2
import com.dralanex.home.shared.ui.router.strategy.RoutingStrategyV2Adapter
import com.dralanex.home.shared.ui.router.strategy.SongCategoryDetailStrategy
import com.dralanex.home.shared.ui.router.strategy.SongCategorySelectorStrategy
import com.dralanex.home.shared.ui.router.strategy.SongCollectionDetailStrategy
import com.dralanex.home.shared.ui.router.strategy.SongLevelSelectorStrategy
import com.dralanex.home.shared.ui.router.strategy.SongsStrategy
import com.dralanex.home.shared.ui.router.strategy.TrainerStrategy
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterEffectHandler
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterInterceptor
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Every bare `get()` is resolved by the type of the constructor parameter it fills. Any of those
 * types that is not registered in some loaded module fails when the definition is first resolved,
 * not when this module is built.
 */
fun createHomeRouterModule(): Module = module {


    // Interceptor for analytics tracking
    factoryOf(::HomeRouterTrackingInterceptor)

    // Interceptor (bridge Home → Nav)
    factory { HomeToAppNavInterceptor(listOf(LessonExitBridge), get()) }

    // Interceptor for debug logging
    factoryOf(::HomeRouterLoggingInterceptor)

    // Use Case for checking home preconditions from repositories
    factory<CheckHomePreconditionsUseCase> { CheckHomePreconditionsFromRepositoriesUseCase(get(), get()) }

    // Use Case for preparing home session from use cases
    factory<PrepareHomeSessionUseCase> { PrepareHomeSessionFromUseCases(get(), get()) }

    // Service for synchronizing learner journey events on app lifecycle changes
    single<AppLifecycleSyncService> {
        // The fourth argument is a new scope built from the `CoroutineContext` registered under
        // the `BACKGROUND_CONTEXT` qualifier. Because this definition is a single, that scope is
        // created once and held by the one service instance.
        AppLifecycleSyncDataService(
            get(),
            get(),
            get(),
            CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT))
        )
    }

    // Strategy pattern implementations (V2)
    single<HomeRouterEffectHandler> {
        // `DeeplinkStrategy` goes into the `RoutingStrategyV2` list directly, while every other
        // strategy is wrapped in `RoutingStrategyV2Adapter`. Of the wrapped ones, only
        // `InAppSurveyStrategy` takes a dependency from the container. The list order is kept as
        // written and passed unchanged to the handler.
        val strategies = listOf<RoutingStrategyV2>(
            RoutingStrategyV2Adapter(RootTabStrategy()),
            RoutingStrategyV2Adapter(LessonListStrategy()),
            RoutingStrategyV2Adapter(TrainerStrategy()),
            DeeplinkStrategy(
                get(),
                get(),
                get(),
                get(),
                get()
            ),
            RoutingStrategyV2Adapter(SongsStrategy()),
            RoutingStrategyV2Adapter(SongCategorySelectorStrategy()),
            RoutingStrategyV2Adapter(SongLevelSelectorStrategy()),
            RoutingStrategyV2Adapter(SongCollectionDetailStrategy()),
            RoutingStrategyV2Adapter(FavoritesCollectionDetailStrategy()),
            RoutingStrategyV2Adapter(SongCategoryDetailStrategy()),
            RoutingStrategyV2Adapter(InAppSurveyStrategy(get())),
            RoutingStrategyV2Adapter(LessonStepListStrategy())
        )

        // Named arguments keep each dependency bound to its parameter whatever order the
        // constructor declares them in.
        HomeRouterEffectHandler(
            errorHandler = get(),
            homeOutputs = get(),
            strategies = strategies
        )
    }

    // Concrete ViewModel as a single, bound to the primary HomeRouter interface
    single {
        // The interceptors are passed in this order: tracking, logging, then nav bridge. Each is a
        // factory, but since this view model is a single, they are resolved only on its first
        // creation. `errorHandler` is fetched as `ErrorViewModel` explicitly, so that exact type
        // must be registered.
        HomeRouterViewModel(
            interceptors = listOf<HomeRouterInterceptor>(
                get<HomeRouterTrackingInterceptor>(),
                get<HomeRouterLoggingInterceptor>(),
                get<HomeToAppNavInterceptor>()
            ),
            effectHandler = get(),
            errorHandler = get<ErrorViewModel>()
        )
    } binds arrayOf(HomeRouter::class)


}

/**
 * Resolves by the return type, so it returns the single `HomeRouterViewModel` instance, the same
 * object that a `HomeRouter` lookup returns.
 */
fun Scope.createHomeRouterViewModel(): HomeRouterViewModel {
    return get()
}
