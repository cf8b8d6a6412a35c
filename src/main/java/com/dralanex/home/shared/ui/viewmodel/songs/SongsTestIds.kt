/*
 * Holds test ids for the songs tab, each built by joining the "songsTab" prefix and its parts with
 * hyphens. Fixed elements are properties, while per-item ids are functions of a numeric id. For
 * example, cardSongLesson(7) gives "songsTab-card-songLesson-7".
 */
package com.dralanex.home.shared.ui.viewmodel.songs

object SongsTestIds {
    val screen = "songsTab"

    val searchBar = "$screen-searchBar"

    val buttonLevelFilter = "$screen-button-levelFilter"

    val buttonSearchClose = "$screen-button-searchClose"

    val buttonCategoryFilter = "$screen-button-categoryFilter"

    val listMain = "$screen-list-main"

    val listFiltered = "$screen-list-filtered"

    val listCollections = "$screen-list-collections"
    fun cardCollection(collectionId: Int) = "$screen-card-collection-$collectionId"
    /**
     * Uses the literal "favorites" in place of a numeric id, so it shares the prefix of
     * cardCollection ids.
     */
    fun cardFavoritesCollection() = "$screen-card-collection-favorites"

    fun listCategory(categoryId: Int) = "$screen-list-category-$categoryId"

    fun buttonCategoryViewAllTitle(categoryId: Int) = "$screen-button-categoryViewAllTitle-$categoryId"

    fun buttonCategoryViewAllListEnd(categoryId: Int) = "$screen-button-categoryViewAllListEnd-$categoryId"

    fun cardSongLesson(lessonId: Int) = "$screen-card-songLesson-$lessonId"

    val emptyFilterResult = "$screen-empty-filterResult"

    val emptySearchResult = "$screen-empty-searchResult"
}
