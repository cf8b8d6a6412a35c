/*
 * Creates an SVGImageViewFactory for Koin with a single constructor dependency resolved from the
 * scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.imageview.factory.SVGImageViewFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SVGImageViewFactoryDefinition : (Scope, DefinitionParameters) -> SVGImageViewFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SVGImageViewFactory {
        // The positional get() takes its type from the constructor's only parameter.
        return SVGImageViewFactory(scope.get())
    }
}
