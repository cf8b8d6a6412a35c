/*
 * Builds a FlyerViewFactoriesDelegate for Koin from a list of FlyerViewFactory instances resolved
 * from the scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.flyer.FlyerViewFactoriesDelegate
import com.dralanex.solsania.view.flyer.FlyerViewFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FlyerViewFactoriesDelegateDefinition : (Scope, DefinitionParameters) -> FlyerViewFactoriesDelegate {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FlyerViewFactoriesDelegate {
        // The list holds one factory. More factories would go in as extra scope.get calls inside
        // listOf, and the delegate receives them in that order.
        return FlyerViewFactoriesDelegate(
            factories = listOf(
                scope.get<FlyerViewFactory>(),
            ),
        )
    }
}
