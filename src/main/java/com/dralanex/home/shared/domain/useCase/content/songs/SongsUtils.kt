/*
 * Maps songs to lessons and to view data, and filters songs for two special category ids. Each
 * filter returns the song itself or null, and only the matching category id filters anything;
 * every other category passes all songs through.
 */
package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.isAccessibleForUser
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongInfo
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress

/**
 * Null tile images become empty strings, and the hero image reuses the tile image. isFree is the
 * inverse of isPremium.
 */
fun Song.toLesson(): Lesson {
    // Both image fields fall back to the same tile image, the description holds the artist, and
    // the lesson is built with no step ids.
    return Lesson(
        id = this.lessonId,
        courseId = this.courseId,
        name = this.name,
        description = this.artist,
        songInfo = SongInfo(
            id = this.songId,
            name = this.name,
            slug = this.songSlug,
            legalStatus = this.legalStatus,
            artist = this.artist
        ),
        isFree = !this.isPremium,
        level = this.level,
        pictureUrl = this.tileImage ?: "",
        heroImageUrl = this.tileImage ?: "",
        subLevel = this.subLevel,
        isNew = this.isNew,
        stepIds = listOf()
    )
}

const val RECOMMENDED_CATEGORY_ID = 24

const val EMPTY_SEARCH_CATEGORY_ID = 25

fun Song.filterRecommendedCategory(
    selectedCategory: SongCategory,
    latestStartedCourseSubLevel: ContentLevel?
): Song? {
    // The whole sub-level is compared, so a null latest sub-level drops every song in this
    // category.
    return if (selectedCategory.categoryId == RECOMMENDED_CATEGORY_ID && this.subLevel != latestStartedCourseSubLevel) {
        return null
    } else {
        return this
    }
}

fun Song.filterEmptySearchCategory(
    selectedCategory: SongCategory,
    latestStartedCourseSubLevel: ContentLevel?
): Song? {
    // This checks only the level field, so songs with a different sub-level but the same level are
    // kept; a null latest level drops every song here.
    return if (selectedCategory.categoryId == EMPTY_SEARCH_CATEGORY_ID) {
        // Keep the song only if its level equals the latest started course level
        if (latestStartedCourseSubLevel != null && this.subLevel.level == latestStartedCourseSubLevel.level)
            return this
        return null
    } else {
        return this
    }
}

fun Song.toSongViewData(
    lessonProgress: LessonProgress,
    userInfoRepository: UserInfoRepository
): SongViewData {
    // Accessibility is worked out per song from the user info repository.
    return SongViewData(
        song = this,
        state = lessonProgress,
        isAccessible = userInfoRepository.isAccessibleForUser(this)
    )
}
