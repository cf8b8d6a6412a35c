/*
 * Looks up a GetLatestStartedLessonUseCase in Koin whenever invoked and returns it untyped, acting
 * as a lazy factory.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.domain.useCase.content.GetLatestStartedLessonUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GetLatestStartedLessonUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The scope is the component's own if it is a KoinScopeComponent and the root scope
        // otherwise, and Koin throws if nothing matches.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            clazz = GetLatestStartedLessonUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
