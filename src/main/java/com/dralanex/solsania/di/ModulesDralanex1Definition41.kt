/*
 * Wraps the SystemTiming bound in the container in a new EventRecorder. The definition parameters
 * are not read.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.event.recorder.EventRecorder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition41 : Function2<Scope, DefinitionParameters, EventRecorder> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): EventRecorder = EventRecorder(
      systemTiming = scope.get<SystemTiming>(),
  )
}
