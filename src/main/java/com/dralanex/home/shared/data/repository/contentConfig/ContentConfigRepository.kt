/*
 * Loads content configuration, release tags and muted audio ids as suspend calls returning Result;
 * clearCache is synchronous.
 */
package com.dralanex.home.shared.data.repository.contentConfig

import com.dralanex.home.shared.data.api.content.ContentModel

interface ContentConfigRepository {

    suspend fun getMutedAudioIds(): Result<List<Int>>

    suspend fun loadContentReleaseTags(): Result<ContentModel.ReleaseTagList>

    suspend fun loadContentConfiguration(): Result<ContentConfig>

    fun clearCache()
}
