/*
 * Implements ContentConfigRepository by forwarding every call to the injected
 * FreddieContentConfigRepository and keeps no state of its own, so clearing the cache is passed on
 * to that repository too.
 */
package com.dralanex.home.shared.data.repository.contentConfig.caching

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfig
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.data.repository.freddie.FreddieContentConfigRepository
import org.koin.core.component.KoinComponent

class CachingContentConfigRepository(private val freddieContentConfigRepository: FreddieContentConfigRepository) :
    ContentConfigRepository, KoinComponent {

    override suspend fun loadContentConfiguration(): Result<ContentConfig> {
        return freddieContentConfigRepository.loadContentConfig()
    }

    /**
     * Only the lessonStepIds of the loaded muted-audio data are returned, and a failed load stays
     * a failure because Result.map transforms success values only.
     */
    override suspend fun getMutedAudioIds(): Result<List<Int>> {
        return freddieContentConfigRepository.loadMutedAudios()
            .map { it.lessonStepIds }
    }

    override suspend fun loadContentReleaseTags(): Result<ContentModel.ReleaseTagList> {
        return freddieContentConfigRepository.loadReleaseTags()
    }

    override fun clearCache() {
        freddieContentConfigRepository.clearCache()
    }
    
}
