/*
 * Declares the content service calls, each taking a ContentMetadata that carries the base URL,
 * release tag, style or platform and locale for the request. Results are the raw serializable
 * ContentModel shapes, which the models' toContent methods turn into entities.
 */
package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.data.api.content.ContentModel.CollectionResponse
import com.dralanex.home.shared.data.api.content.ContentModel.Content
import com.dralanex.home.shared.data.api.content.ContentModel.Course
import com.dralanex.home.shared.data.api.content.ContentModel.FreddieSongCollection
import com.dralanex.home.shared.data.api.content.ContentModel.LessonStepsContent
import com.dralanex.home.shared.data.api.content.ContentModel.MutedAudioContent
import com.dralanex.home.shared.data.api.content.ContentModel.ReleaseTagList
import com.dralanex.home.shared.data.api.content.ContentModel.Song
import com.dralanex.home.shared.data.api.content.ContentModel.SongCategoryPayload
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfig

interface ContentAPI {
    suspend fun loadSongCollections(metadata: ContentMetadata): FreddieSongCollection
    /**
     * The payload maps string keys to courses, each holding a level string and its lessons, and
     * comes with a lastModified number.
     */
    suspend fun loadCollection(
        metadata: ContentMetadata
    ): Content<Map<String, CollectionResponse.Course>>

    /**
     * Loads the steps of a single lesson, selected by lessonId.
     */
    suspend fun loadLessonSteps(
        metadata: ContentMetadata, lessonId: String
    ): LessonStepsContent

    suspend fun loadCategories(metadata: ContentMetadata): List<SongCategoryPayload>
    suspend fun loadCourses(metadata: ContentMetadata): Content<List<Course>>
    suspend fun loadContentReleaseTags(metadata: ContentMetadata): ReleaseTagList
    suspend fun loadContentConfig(metadata: ContentMetadata): ContentConfig
    suspend fun loadMutedAudios(metadata: ContentMetadata): MutedAudioContent
    suspend fun loadSongs(metadata: ContentMetadata): Map<String, Song>
}
