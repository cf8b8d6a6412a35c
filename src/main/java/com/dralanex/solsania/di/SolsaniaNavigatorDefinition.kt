/*
 * Builds a SolsaniaNavigator whose only dependency is the CoroutineScope resolved from the Koin
 * scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.navigator.SolsaniaNavigator
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SolsaniaNavigatorDefinition : (Scope, DefinitionParameters) -> SolsaniaNavigator {
    /**
     * Written as an expression body that returns a new navigator each time the definition is
     * invoked.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SolsaniaNavigator =
        SolsaniaNavigator(ioCoroutineScope = scope.get<CoroutineScope>())
}
