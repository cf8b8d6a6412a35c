/*
 * Assembles a BarsAnimatorFactory from five container lookups: the musical time source, the
 * playlist reader, the performance reader, the task feedback config publisher and a coroutine
 * scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.view.bars.animator.BarsAnimatorFactory
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition37 : Function2<Scope, DefinitionParameters, BarsAnimatorFactory> {
  /**
   * Each get runs when invoke runs, so every one of these types must already be bound in the scope
   * or Koin fails to build the factory. The definition parameters are not used.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): BarsAnimatorFactory =
      BarsAnimatorFactory(
          musicalTimeSource = scope.get<MusicalTimeSource>(),
          playlistReader = scope.get<PlaylistReader>(),
          performanceReader = scope.get<PerformanceReader>(),
          taskFeedbackConfigPublisher = scope.get<TaskFeedbackConfigPublisher>(),
          coroutineScope = scope.get<CoroutineScope>(),
      )
}
