/*
 * Declares suspending loads of the content config, release tags and muted audios, each returned as
 * a Result, plus a non-suspending clearCache.
 */
package com.dralanex.home.shared.data.repository.freddie

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfig

interface FreddieContentConfigRepository {

    suspend fun loadContentConfig(): Result<ContentConfig>

    suspend fun loadReleaseTags(): Result<ContentModel.ReleaseTagList>

    suspend fun loadMutedAudios(): Result<ContentModel.MutedAudioContent>

    fun clearCache()
}
