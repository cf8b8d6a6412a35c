/*
 * Resolves the Ktor HttpClient from Koin whenever it is invoked, using the component's scope if it
 * is a KoinScopeComponent and the root scope if not, with the stored qualifier and parameters.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import io.ktor.client.HttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HttpClientInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(HttpClient::class, qualifier, parameters)
}
