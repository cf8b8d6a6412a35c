/*
 * Fetches a DeleteAndSaveProfilePreferencesUseCase from Koin on each invocation, choosing the
 * component's own scope when it is a KoinScopeComponent and the root scope otherwise, and
 * forwarding the stored qualifier and parameters.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.domain.useCase.profile.DeleteAndSaveProfilePreferencesUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeleteAndSaveProfilePreferencesUseCaseInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(DeleteAndSaveProfilePreferencesUseCase::class, qualifier, parameters)
}
