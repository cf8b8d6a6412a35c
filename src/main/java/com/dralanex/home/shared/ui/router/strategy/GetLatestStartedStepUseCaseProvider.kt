/*
 * Resolves a GetLatestStartedStepUseCase from Koin on each invoke and returns it as Any?, so
 * nothing is resolved until the function is called.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedStepUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GetLatestStartedStepUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Scoped components search their own scope, and all others use the root scope of their
        // Koin instance.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            clazz = GetLatestStartedStepUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
