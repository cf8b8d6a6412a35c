/*
 * Test tag strings for the favorites collection detail screen, each starting with its screen name.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.favorites

object FavoritesCollectionDetailTestIds {
    private const val screen = "favoritesCollectionDetail"

    /**
     * For lessonId 7 this returns favoritesCollectionDetail-card-songLesson-7.
     */
    fun cardSongLesson(lessonId: Int): String = "$screen-card-songLesson-$lessonId"
    val header = "$screen-header"
    val listSongLessons = "$screen-list-songLessons"
}
