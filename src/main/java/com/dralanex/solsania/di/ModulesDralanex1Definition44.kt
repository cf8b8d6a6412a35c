/*
 * Assembles a FlyerTaskScheduler from the playlist writer, musical time, task notification, task
 * app state, feedback configuration, the pause menu configuration writer and a coroutine scope.
 * The scheduler's retryStream is the restart stream exposed by the ActivityStatusReader, rather
 * than a dependency of its own.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.mirga.TaskNotifier
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationWriter
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.scheduler.activity.flyer.task.FlyerTaskScheduler
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition44 : Function2<Scope, DefinitionParameters, FlyerTaskScheduler> {
  /**
   * Dependencies are fetched by interface type, TaskNotifier and TaskAppStateServiceType, so the
   * implementations bound to those types are used. MusicalTimeSource is passed under the name
   * musicalTimeReader.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FlyerTaskScheduler =
      FlyerTaskScheduler(
          playlistWriter = scope.get<PlaylistWriter>(),
          musicalTimeReader = scope.get<MusicalTimeSource>(),
          taskNotifier = scope.get<TaskNotifier>(),
          taskAppStateService = scope.get<TaskAppStateServiceType>(),
          taskFeedbackConfigPublisher = scope.get<TaskFeedbackConfigPublisher>(),
          pauseMenuConfigurationWriter = scope.get<PauseMenuConfigurationWriter>(),
          retryStream = scope.get<ActivityStatusReader>().restartStream,
          taskCoroutineScope = scope.get<CoroutineScope>(),
      )
}
