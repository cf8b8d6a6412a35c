/*
 * Registers a Koin factory that builds a fresh DebugAuthModalViewModel on each request, wiring its
 * dependencies from the container. The Scope extension passes the output callback as a runtime
 * parameter when it resolves the view model.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.domain.useCase.debug.DebugLogInUseCase
import com.dralanex.home.shared.domain.useCase.debug.DebugLogOutUseCase
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createDebugAuthModule() =
    module {
        // The callback parameter may be null, and a null value is replaced by a no-op lambda.
        factory { (onOutput: ((DebugAuthOutput) -> Unit)?) ->
            DebugAuthModalViewModel(
                loginStatus = get<LoginStatus>(),
                debugAuth = get<DebugAuth>(),
                logInUseCase = get<DebugLogInUseCase>(),
                logOutUseCase = get<DebugLogOutUseCase>(),
                jwtDecoder = get<JwtDecoder>(),
                onOutput = onOutput ?: {},
            )
        }
    }

/**
 * The callback is wrapped with parametersOf so the factory above receives it as its destructured
 * argument.
 */
fun Scope.createDebugAuthModalViewModel(onOutput: (DebugAuthOutput) -> Unit): DebugAuthModalViewModel = get {
    parametersOf(onOutput)
}
