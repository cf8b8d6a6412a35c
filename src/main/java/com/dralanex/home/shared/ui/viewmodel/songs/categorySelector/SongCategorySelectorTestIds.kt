/*
 * Test tag strings for the song category selector screen, prefixed by its screen id.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categorySelector

import com.dralanex.home.shared.ui.viewmodel.songs.SongFilterHeaderTestIds

object SongCategorySelectorTestIds {
    val screen = "songCategorySelector"
    val header = "$screen-header"
    /**
     * The close button id comes from the shared filter header helper, given this screen's header
     * id.
     */
    val buttonClose = SongFilterHeaderTestIds.close(header)
    val listCategories = "$screen-list-categories"
    fun buttonCategory(categoryId: Int) = "$screen-button-category-$categoryId"
}
