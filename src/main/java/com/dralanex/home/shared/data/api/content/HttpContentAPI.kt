/*
 * Fetches content JSON over HTTP with the injected Ktor client and decodes each response into a
 * content model type with body<T>(). Each loader builds its URL from ContentMetadata fields. The
 * two top-level files use baseUrl and platformContentString directly. The release-scoped loaders
 * first require metadata.isValid, build a path under releases/releaseTag, log it and then issue a
 * GET. The class keeps no state beyond the client, so calls need no particular order.
 */
package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.data.repository.contentConfig.ContentConfig
import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class HttpContentAPI(
    private val httpClient: HttpClient
) : ContentAPI {
    /**
     * Skips the isValid check and the log line. The URL uses only baseUrl and
     * platformContentString, so a platformContentString of "android" would give
     * baseUrl/android-muteLicenseAudio.json.
     */
    override suspend fun loadMutedAudios(metadata: ContentMetadata): ContentModel.MutedAudioContent {
        val url = "${metadata.baseUrl}/${metadata.platformContentString}-muteLicenseAudio.json"
        return httpClient.get(url).body<ContentModel.MutedAudioContent>()
    }

    /**
     * Same shape as loadMutedAudios, with no validity check. The file name is
     * platformContentString itself plus .json.
     */
    override suspend fun loadContentReleaseTags(metadata: ContentMetadata): ContentModel.ReleaseTagList {
        val url = "${metadata.baseUrl}/${metadata.platformContentString}.json"
        return httpClient.get(url).body<ContentModel.ReleaseTagList>()
    }

    override suspend fun loadCourses(metadata: ContentMetadata): ContentModel.Content<List<ContentModel.Course>> {
        // check throws IllegalStateException with this lazily built message before any URL is
        // built or request is sent.
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        // Path segments go in this order: release tag, then styleOrPlatform, then a "course"
        // folder, then one file per locale.
        val url =
            "${metadata.baseUrl}/releases/${metadata.releaseTag}/${metadata.styleOrPlatform}/course/${metadata.localeIdentifier}.json"
        // Logs at info level before the request, so a call that fails during the GET or decoding
        // still leaves its URL and metadata in the log.
        Log.i("API Call", "Content API Called:  URL is $url, metadata: $metadata")
        // The full generic type is given so body can decode the nested List of Course inside
        // Content.
        return httpClient.get(url).body<ContentModel.Content<List<ContentModel.Course>>>()
    }

    override suspend fun loadCollection(metadata: ContentMetadata): ContentModel.Content<Map<String, ContentModel.CollectionResponse.Course>> {
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        val url =
            "${metadata.baseUrl}/releases/${metadata.releaseTag}/${metadata.styleOrPlatform}/collection/${metadata.localeIdentifier}.json"
        Log.i("API Call", "Content API Called:  URL is $url, metadata: $metadata")
        return httpClient.get(url)
            .body<ContentModel.Content<Map<String, ContentModel.CollectionResponse.Course>>>()
    }

    /**
     * lessonId is inserted unchanged as the file name, giving one JSON file per lesson under the
     * locale folder.
     */
    override suspend fun loadLessonSteps(metadata: ContentMetadata, lessonId: String): ContentModel.LessonStepsContent {
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        val url =
            "${metadata.baseUrl}/releases/${metadata.releaseTag}/${metadata.styleOrPlatform}/lessonsteps/${metadata.localeIdentifier}/$lessonId.json"
        Log.i("API Call", "Content API Called:  URL is $url, metadata: $metadata")
        return httpClient.get(url).body<ContentModel.LessonStepsContent>()
    }

    override suspend fun loadContentConfig(metadata: ContentMetadata): ContentConfig {
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        // This path has no styleOrPlatform or locale segment, so all platforms and locales share
        // one uiconfig.json per release tag.
        val url = "${metadata.baseUrl}/releases/${metadata.releaseTag}/uiconfig.json"
        Log.i(
            "API Call",
            "Content API Called:  URL is $url, metadata: $metadata"
        )
        return httpClient.get(url).body<ContentConfig>()
    }

    override suspend fun loadSongs(metadata: ContentMetadata): Map<String, ContentModel.Song> {
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        // Songs are keyed by styleOrPlatform, while categories and collections below use
        // platformContentString instead.
        val url =
            "${metadata.baseUrl}/releases/${metadata.releaseTag}/${metadata.styleOrPlatform}/songs/allSongs/${metadata.localeIdentifier}.json"
        Log.i("API Call", "Content API Called:  URL is $url, metadata: $metadata")
        // The response is decoded straight into a map keyed by string rather than wrapped in
        // ContentModel.Content.
        return httpClient.get(url).body<Map<String, ContentModel.Song>>()
    }

    override suspend fun loadCategories(metadata: ContentMetadata): List<ContentModel.SongCategoryPayload> {
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        val url =
            "${metadata.baseUrl}/releases/${metadata.releaseTag}/${metadata.platformContentString}/songs/categories/${metadata.localeIdentifier}.json"
        Log.i(
            "API Call",
            "Content API Called:  URL is $url, metadata: $metadata"
        )
        return httpClient.get(url).body<List<ContentModel.SongCategoryPayload>>()
    }

    override suspend fun loadSongCollections(metadata: ContentMetadata): ContentModel.FreddieSongCollection {
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        val url =
            "${metadata.baseUrl}/releases/${metadata.releaseTag}/${metadata.platformContentString}/songs/collections/${metadata.localeIdentifier}.json"
        Log.i(
            "API Call",
            "Content API Called:  URL is $url, metadata: $metadata"
        )
        return httpClient.get(url).body<ContentModel.FreddieSongCollection>()
    }


    /**
     * A helper method to make a "Get" request for a valid ContentMetadata, at the url that is built
     * by the [makeUrl] lambda from the ContentMetadata. The reified type is needed to know what type to decode the
     * resulting json into.
     */
    private suspend inline fun <reified T> getFromContentForCurrentReleaseTag(
        metadata: ContentMetadata,
        makeUrl: (ContentMetadata) -> String
    ): T {
        check(metadata.isValid) { "ContentAPI: Content Metadata is not valid: $metadata" }
        // makeUrl runs only after the validity check passes, so the lambda can assume isValid
        // metadata.
        val url = makeUrl(metadata)
        Log.i("API Call", "Content API Called:  URL is $url, metadata: $metadata")
        // Because the function is inline with a reified T, each call site decodes into its own
        // concrete type.
        return httpClient.get(url).body<T>()
    }

}
