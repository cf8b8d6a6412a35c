/*
 * Defines a serializable song record and extension helpers that turn it into a lesson and decide
 * how song categories are handled. The recommended category is identified by a fixed id. Under
 * that category, a song is kept only when its level matches the level of the most recently started
 * course.
 */
package com.dralanex.home.shared.entity

import com.dralanex.home.shared.domain.useCase.content.songs.EMPTY_SEARCH_CATEGORY_ID
import kotlinx.serialization.Serializable

@Serializable
data class Song(
    val songId: Int?,
    val lessonId: Int,
    val courseId: Int,
    val name: String,
    val songSlug: String,
    val legalStatus: String,
    val artist: String,
    val level: UserLevel = UserLevel.BEGINNER,
    val tileImage: String?,
    val isPremium: Boolean,
    val isNew: Boolean,
    val subLevel: ContentLevel,
)

const val RECOMMENDED_CATEGORY_ID = 24

fun SongCategory.isRecommended() = categoryId == RECOMMENDED_CATEGORY_ID

/**
 * Both the recommended and the empty-search categories are left out of the filter choices.
 */
fun SongCategory.isSelectableForFiltering() = categoryId != RECOMMENDED_CATEGORY_ID && categoryId != EMPTY_SEARCH_CATEGORY_ID

/**
 * A null tile image becomes an empty string for both image fields, and the lesson is free exactly
 * when the song is not premium.
 */
fun Song.toLesson(): Lesson {
    return Lesson(
        id = lessonId,
        courseId = courseId,
        name = name,
        description = artist,
        songInfo = SongInfo(
            id = songId,
            name = name,
            slug = songSlug,
            legalStatus = legalStatus,
            artist = artist
        ),
        isFree = !isPremium,
        level = level,
        pictureUrl = tileImage.orEmpty(),
        songImageUrl = tileImage.orEmpty(),
        subLevel = subLevel,
        isNew = isNew,
        stepIds = emptyList()
    )
}

fun Song.filterRecommendedCategory(
    selectedCategory: SongCategory,
    latestStartedCourseLevel: UserLevel?
): Song? {
    // If no course has been started, the latest level is null, so no song's level equals it and
    // every song is dropped under the recommended category.
    return if (
        selectedCategory.isRecommended() && level != latestStartedCourseLevel
    ) {
        null
    } else {
        this
    }
}
