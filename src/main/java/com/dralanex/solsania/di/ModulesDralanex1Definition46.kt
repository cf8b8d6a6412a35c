/*
 * Constructs a NotificationProvider with no arguments and ignores both the scope and the
 * definition parameters.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.notificationProvider.NotificationProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition46 : Function2<Scope, DefinitionParameters, NotificationProvider> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationProvider =
      NotificationProvider(
      )
}
