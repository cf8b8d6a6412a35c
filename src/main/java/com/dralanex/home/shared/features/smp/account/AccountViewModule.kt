/*
 * Registers Koin factories for the account screen's use cases and its view model, so each
 * resolution builds a fresh instance. The view model factory takes the route and the output
 * callback as runtime parameters, which createAccountViewModel supplies. Every other dependency
 * comes from the container.
 */
package com.dralanex.home.shared.features.smp.account

import com.dralanex.home.shared.features.smp.account.domain.DeleteAccountUseCase
import com.dralanex.home.shared.features.smp.account.domain.DeleteAccountUseCaseImpl
import com.dralanex.home.shared.features.smp.account.domain.GetUserEmailUseCase
import com.dralanex.home.shared.features.smp.account.domain.GetUserEmailUseCaseImpl
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Calling this only declares bindings; nothing is built until something resolves a type from the
 * container.
 */
fun createAccountModule(): Module = module {
    factory<GetUserEmailUseCase> {
        GetUserEmailUseCaseImpl(authProvider = get())
    }
    // Each get() here needs a binding in some loaded module, and a missing one fails only when
    // this use case is first resolved.
    factory<DeleteAccountUseCase> {
        DeleteAccountUseCaseImpl(
            smpAuthAPI = get(),
            authProvider = get(),
            handleHostAppLogoutUseCase = get(),
            hostInterface = get(),
        )
    }

    // The parameters are read by position, so parametersOf in createAccountViewModel must keep the
    // order route, then onOutput, or resolution fails on the type cast.
    factory { (route: AccountRoute, onOutput: (AccountViewOutput) -> Unit) ->
        AccountViewModel(
            route = route,
            getUserEmail = get(),
            deleteAccount = get(),
            restorePurchases = get(),
            resolveManageSubscriptionUrl = get(),
            logout = get(),
            browserOpener = get(),
            userInfoRepository = get(),
            hostInterface = get(),
            deviceInfoService = get(),
            sharedRes = get(),
            telemetryOptOutRepository = get(),
            refreshTelemetryOptOut = get(),
            setTelemetryDataCollection = get(),
            onOutput = onOutput,
        )
    }
}

/** Resolves an [AccountViewModel]; the route and onOutput callback are passed as parameters. */
fun Scope.createAccountViewModel(
    route: AccountRoute,
    onOutput: (AccountViewOutput) -> Unit,
): AccountViewModel =
    get(parameters = { parametersOf(route, onOutput) })
