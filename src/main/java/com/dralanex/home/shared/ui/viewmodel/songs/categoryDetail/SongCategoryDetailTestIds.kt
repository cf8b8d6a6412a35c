/*
 * Test tag strings for the song category detail screen, each prefixed by its screen id.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail

object SongCategoryDetailTestIds {
    val screen = "songCategoryDetail"
    val header = "$screen-header"
    val listSongLessons = "$screen-list-songLessons"
    /**
     * For lessonId 42 this yields "songCategoryDetail-card-songLesson-42".
     */
    fun cardSongLesson(lessonId: Int) = "$screen-card-songLesson-$lessonId"
}
