/*
 * Holds the selected-song count a category must exceed to show view-all.
 */
@file:JvmName("GetHighlightedCategoriesUseCaseKt")

package com.dralanex.home.shared.domain.useCase.content.songs

const val CATEGORY_SONGS_NUMBER_LIMIT_TO_SHOW_VIEW_ALL_BUTTON = 10
