/*
 * Fetches a TrainerConfigRepository from Koin whenever it is invoked, choosing the component's own
 * scope for a KoinScopeComponent and the root scope otherwise, and passing along the qualifier and
 * parameters it was built with.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrainerConfigRepositoryInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(TrainerConfigRepository::class, qualifier, parameters)
}
