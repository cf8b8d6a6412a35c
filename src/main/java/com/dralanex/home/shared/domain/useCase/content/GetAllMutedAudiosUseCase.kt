/*
 * Reads the muted audio ids from the content config repository. On success it passes them through;
 * any failure, including one thrown by getOrThrow, is logged and returned.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.services.log.Log

class GetAllMutedAudiosUseCase(
  private val contentConfigRepository: ContentConfigRepository,
) : GetMutedAudiosUseCase {

  override suspend fun invoke(): Result<List<Int>> = try {
    val mutedAudios = contentConfigRepository.getMutedAudioIds().getOrThrow()
    Result.success(mutedAudios)
  } catch (e: Exception) {
    Log.e(e)
    Result.failure(e)
  }
}
