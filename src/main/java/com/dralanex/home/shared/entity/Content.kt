package com.dralanex.home.shared.entity

/**
 * Without songInfo, id becomes 0 and slug, legalStatus and artist are empty.
 */
fun Lesson.toSong(): Song = Song(
    id = songInfo?.id ?: 0,
    lessonId = id,
    courseId = courseId,
    name = name,
    slug = songInfo?.slug ?: "",
    legalStatus = songInfo?.legalStatus ?: "",
    artist = songInfo?.artist ?: "",
    level = level,
    pictureUrl = pictureUrl,
    isLocked = !isFree,
    isNew = isNew,
    subLevel = subLevel
)
