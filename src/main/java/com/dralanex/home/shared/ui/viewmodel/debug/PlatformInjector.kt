/*
 * Gets the Platform instance from Koin on each call, looking in the component's own scope when it
 * implements KoinScopeComponent and in the root scope otherwise, and passing the stored qualifier
 * and parameters.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.util.Platform
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlatformInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(Platform::class, qualifier, parameters)
}
