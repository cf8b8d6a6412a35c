/*
 * Returns a DeleteLearnerProgressUseCase resolved through Koin on every call: from the component's
 * scope for a KoinScopeComponent, else from the root scope, using the qualifier and parameters
 * given at construction.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.domain.useCase.learnerJourney.DeleteLearnerProgressUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeleteLearnerProgressUseCaseInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(DeleteLearnerProgressUseCase::class, qualifier, parameters)
}
