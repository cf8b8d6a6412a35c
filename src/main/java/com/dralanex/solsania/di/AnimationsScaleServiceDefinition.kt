/*
 * Builds an AnimationsScaleService for Koin, handing it the CoroutineScope resolved from the same
 * scope; each call to invoke constructs a new instance.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AnimationsScaleServiceDefinition : Function2<Scope, DefinitionParameters, AnimationsScaleService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnimationsScaleService =
        AnimationsScaleService(
            scope = scope.get<CoroutineScope>(),
        )
}
