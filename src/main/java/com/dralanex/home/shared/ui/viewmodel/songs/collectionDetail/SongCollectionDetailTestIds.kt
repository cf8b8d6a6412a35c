/*
 * Test tag strings for the song collection detail screen, each starting with its screen name.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail

object SongCollectionDetailTestIds {
    private const val screen = "songCollectionDetail"

    /**
     * For lessonId 42 this returns songCollectionDetail-card-songLesson-42, so every card has its
     * own tag.
     */
    fun cardSongLesson(lessonId: Int): String = "$screen-card-songLesson-$lessonId"
    val header = "$screen-header"
    val listSongLessons = "$screen-list-songLessons"
}
