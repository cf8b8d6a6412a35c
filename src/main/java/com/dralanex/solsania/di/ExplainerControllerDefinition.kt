/*
 * Builds an ExplainerController for Koin from whatever is bound to ExplainerAnimatorFactoryType,
 * so the controller sees only that type and not a concrete factory class; a missing binding makes
 * resolution throw.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.explainer.controller.ExplainerController
import com.dralanex.solsania.view.explainer.factory.ExplainerAnimatorFactoryType

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExplainerControllerDefinition : (Scope, DefinitionParameters) -> ExplainerController {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ExplainerController {
        return ExplainerController(
            scope.get<ExplainerAnimatorFactoryType>(),
        )
    }
}
