/*
 * Wires a MirgaTaskNotifier to the Mirga controller, the recording, task app state and tracking
 * services, the musical time source and a coroutine scope. Five of its inputs are streams read
 * from Interactions: pause state, jump to position, drag start, feedback and tempo.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.solsania.mirga.MirgaTaskNotifier
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService
import com.dralanex.solsania.service.tracking.MirgaTrackingService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition38 : Function2<Scope, DefinitionParameters, MirgaTaskNotifier> {
  /**
   * Interactions is looked up once for each stream. The five streams come from one shared object
   * only if Interactions is bound as a single; otherwise each may come from a separate instance.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MirgaTaskNotifier = MirgaTaskNotifier(
      musicalTimeSource = scope.get<MusicalTimeSource>(),
      mirgaController = scope.get<MirgaController>(),
      recordingService = scope.get<RecordingServiceType>(),
      taskAppStateService = scope.get<TaskAppStateService>(),
      mirgaTrackingService = scope.get<MirgaTrackingService>(),
      pauseResume = scope.get<Interactions>().isPausedStream,
      jumpToPositionStream = scope.get<Interactions>().jumpToPositionStream,
      dragStart = scope.get<Interactions>().dragStartedStream,
      feedback = scope.get<Interactions>().feedbackStream,
      tempoStream = scope.get<Interactions>().tempoStream,
      taskScope = scope.get<CoroutineScope>(),
  )
}
