/*
 * Looks up DebugOverlayViewModel in Koin on every call, using the component's scope if it
 * implements KoinScopeComponent and the root scope if not, with the given qualifier and
 * parameters.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DebugOverlayViewModelInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(DebugOverlayViewModel::class, qualifier, parameters)
}
