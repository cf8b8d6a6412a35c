package com.dralanex.home.shared.entity

const val RECOMMENDED_CATEGORY_ID = 24

fun SongCategory.isRecommended() = categoryId == RECOMMENDED_CATEGORY_ID

/**
 * Categories 24 and 25 never appear as filter choices.
 */
fun SongCategory.isSelectableForFiltering() = categoryId != 24 && categoryId != 25

fun Song.toLesson(): Lesson {
    return Lesson(
        id = lessonId,
        courseId = courseId,
        name = name,
        description = artist,
        song = SongInfo(
            id = songId,
            name = name,
            slug = songSlug,
            legalStatus = legalStatus,
            artist = artist
        ),
        isLocked = !isPremium,
        level = level,
        img = tileImage.orEmpty(),
        thumbnail = tileImage.orEmpty(),
        rating = subLevel,
        isNew = isNew,
        courseTypes = emptyList()
    )
}

fun Song.filterRecommendedCategory(
    selectedCategory: SongCategory,
    latestStartedCourseLevel: UserLevel?
): Song? {
    // In the recommended category, only songs at the latest started course level are kept. A null
    // level drops every song whose level is set.
    return if (
        selectedCategory.isRecommended() && level != latestStartedCourseLevel
    ) {
        null
    } else {
        this
    }
}
