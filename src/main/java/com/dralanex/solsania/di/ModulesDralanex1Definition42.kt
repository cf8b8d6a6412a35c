/*
 * Builds the app-side PerformanceInterface from the PerformanceInterfaceWrapper, a
 * MusicalTimeSourceWriter, the recorder bound as EventRecorderType and a coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.PerformanceInterfaceWrapper
import com.dralanex.solsania.mirga.PerformanceInterface
import com.dralanex.solsania.model.musicaltime.MusicalTimeSourceWriter
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition42 : Function2<Scope, DefinitionParameters, PerformanceInterface> {
  /**
   * The recorder is whatever is registered under EventRecorderType. It is the EventRecorder
   * definition only if that definition is also bound to this type.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PerformanceInterface =
      PerformanceInterface(
          performanceInterfaceWrapper = scope.get<PerformanceInterfaceWrapper>(),
          musicalTimeSourceWriter = scope.get<MusicalTimeSourceWriter>(),
          eventRecorderType = scope.get<EventRecorderType>(),
          coroutineScope = scope.get<CoroutineScope>(),
      )
}
