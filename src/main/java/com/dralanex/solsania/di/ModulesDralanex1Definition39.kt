/*
 * Constructs a PerformanceInterfaceWrapper with no arguments and takes nothing from either the
 * scope or the definition parameters.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.PerformanceInterfaceWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition39 : Function2<Scope, DefinitionParameters, PerformanceInterfaceWrapper> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PerformanceInterfaceWrapper =
      PerformanceInterfaceWrapper(
      )
}
