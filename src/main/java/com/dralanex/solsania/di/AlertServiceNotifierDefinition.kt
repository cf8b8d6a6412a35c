/*
 * Builds an AlertServiceNotifier for Koin, handing it the CoroutineScope resolved from the calling
 * scope; resolution throws if no CoroutineScope is bound there.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.alerts.AlertServiceNotifier

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlertServiceNotifierDefinition : (Scope, DefinitionParameters) -> AlertServiceNotifier {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): AlertServiceNotifier {
        return AlertServiceNotifier(
            scope.get<CoroutineScope>(),
        )
    }
}
