/*
 * Looks up SubscriptionStatusSync in Koin on each invocation, using the component's scope if it is
 * a KoinScopeComponent and the root scope otherwise, and forwarding the stored qualifier and
 * parameters.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SubscriptionStatusSyncInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(SubscriptionStatusSync::class, qualifier, parameters)
}
