/*
 * Looks up a FindNextCourseIdUseCase in Koin each time it is invoked and hands it back as Any?, so
 * it can serve as a plain factory function.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.content.FindNextCourseIdUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FindNextCourseIdUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Scoped components resolve from their own scope, others from the root scope.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            clazz = FindNextCourseIdUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
