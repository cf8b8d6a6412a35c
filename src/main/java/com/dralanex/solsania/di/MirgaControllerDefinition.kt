/*
 * Builds a MirgaController for Koin with its no-argument constructor, reading nothing from the
 * scope, so each invocation yields a new controller.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MirgaControllerDefinition : Function2<Scope, DefinitionParameters, MirgaController> {

    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MirgaController =
        MirgaController()
}
