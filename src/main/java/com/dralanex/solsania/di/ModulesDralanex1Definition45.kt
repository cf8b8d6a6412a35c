/*
 * Creates an AudioStateNotifier and hands it the CoroutineScope bound in the container. No other
 * dependency or definition parameter is used.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.audio.state.AudioStateNotifier
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ModulesDralanex1Definition45 : Function2<Scope, DefinitionParameters, AudioStateNotifier> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioStateNotifier = AudioStateNotifier(
      coroutineScope = scope.get<CoroutineScope>(),
  )
}
