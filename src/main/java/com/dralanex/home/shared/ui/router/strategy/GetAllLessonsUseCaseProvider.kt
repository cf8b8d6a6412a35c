/*
 * Resolves a GetAllLessonsUseCase from Koin on every invoke, returning it untyped as Any? for use
 * as a no-argument factory.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.content.GetAllLessonsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GetAllLessonsUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The qualifier and parameters go to Koin unchanged, and Koin throws if no matching
        // definition exists.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            clazz = GetAllLessonsUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
