/*
 * Resolves an AppRatingUseCase from Koin each time it is invoked: it looks in the component's own
 * scope when the component is a KoinScopeComponent, otherwise in the root scope, passing along the
 * stored qualifier and parameters.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.domain.useCase.appRating.AppRatingUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppRatingUseCaseInjector(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
  override fun invoke(): Any? = 
    (if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(AppRatingUseCase::class, qualifier, parameters)
}
