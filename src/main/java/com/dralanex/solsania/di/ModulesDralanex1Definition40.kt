/*
 * Creates a MonitoringInterfaceWrapper with no arguments. Neither the scope nor the definition
 * parameters are consulted.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MonitoringInterfaceWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition40 : Function2<Scope, DefinitionParameters, MonitoringInterfaceWrapper> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MonitoringInterfaceWrapper =
      MonitoringInterfaceWrapper(
      )
}
