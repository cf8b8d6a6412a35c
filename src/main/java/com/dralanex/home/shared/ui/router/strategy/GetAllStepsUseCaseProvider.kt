/*
 * Fetches a GetAllStepsUseCase from Koin whenever invoked and returns it as Any?, letting it stand
 * in as a Function0 factory.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.content.GetAllStepsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GetAllStepsUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // A KoinScopeComponent uses its own scope, and any other component falls back to the root
        // scope.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            clazz = GetAllStepsUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
