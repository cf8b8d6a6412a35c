/*
 * Runs the muted-audio use case on a background coroutine and only logs whether it succeeded or
 * failed, so the caller receives no result.
 */
package com.dralanex.home.shared.services.warmup

import com.dralanex.home.shared.domain.useCase.content.GetMutedAudiosUseCase
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeWarmupService :
  KoinComponent,
  WarmupService {
  private val getMutedAudiosUseCase: GetMutedAudiosUseCase by inject()

  override fun getMutedAudioList() {
    // Each call builds a new scope that nothing holds, so the call returns at once and no caller
    // can cancel the work.
    CoroutineScope(Dispatchers.Default).launch {
      getMutedAudiosUseCase().fold(
        onSuccess = { _ -> Log.i("Warmup Success", "Operation was successful for getMutedAudioList") },
        onFailure = { error -> Log.e(error) },
      )
    }
  }
}
