/*
 * Maps a Lesson to a Song; missing songInfo yields 0 or empty strings, and isPremium is !isFree.
 */
package com.dralanex.home.shared.entity

fun Lesson.toSong(): Song = Song(
    songId = songInfo?.id ?: 0,
    lessonId = id,
    courseId = courseId,
    name = name,
    songSlug = songInfo?.slug ?: "",
    legalStatus = songInfo?.legalStatus ?: "",
    artist = songInfo?.artist ?: "",
    level = level,
    tileImage = pictureUrl,
    isPremium = !isFree,
    isNew = isNew,
    subLevel = subLevel
)
