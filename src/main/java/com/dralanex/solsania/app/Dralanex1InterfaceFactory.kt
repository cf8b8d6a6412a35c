package com.dralanex.solsania.app

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds nothing and ignores scope and parameters; returns whatever Dralanex1InterfaceWrapper holds
 * at call time.
 */
internal object Dralanex1InterfaceFactory : Function2<Scope, DefinitionParameters, Dralanex1Interface?> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): Dralanex1Interface? = Dralanex1InterfaceWrapper.dralanex1Interface
}
