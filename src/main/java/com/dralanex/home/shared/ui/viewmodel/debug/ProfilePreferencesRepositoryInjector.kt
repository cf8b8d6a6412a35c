/*
 * Resolves a ProfilePreferencesRepository through Koin every time it is called, using the scope of
 * a KoinScopeComponent or else the root scope, with the qualifier and parameters supplied when the
 * injector was built.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProfilePreferencesRepositoryInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(ProfilePreferencesRepository::class, qualifier, parameters)
}
