/*
 * Resolves a GetLatestStartedCourseUseCase through Koin on each invoke and returns it as Any?, so
 * the caller must cast the result.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedCourseUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GetLatestStartedCourseUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The lookup scope is the component's own when it is scoped and otherwise the root scope,
        // with qualifier and parameters passed on.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            clazz = GetLatestStartedCourseUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
