/*
 * Pairs the MonitoringInterfaceWrapper with a coroutine scope to make a MonitoringInterface.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MonitoringInterfaceWrapper
import com.dralanex.solsania.mirga.MonitoringInterface
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition43 : Function2<Scope, DefinitionParameters, MonitoringInterface> {
  /**
   * Both arguments are looked up when invoke runs, so the CoroutineScope and wrapper bindings must
   * exist before this is first requested.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MonitoringInterface =
      MonitoringInterface(
          coroutineScope = scope.get<CoroutineScope>(),
          monitoringInterfaceWrapper = scope.get<MonitoringInterfaceWrapper>(),
      )
}
