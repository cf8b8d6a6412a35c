/*
 * Sets the maximum number of songs the empty-search category returns.
 */
@file:JvmName("GetEmptySearchCategoryUseCaseKt")

package com.dralanex.home.shared.domain.useCase.content.songs

const val EMPTY_SEARCH_CATEGORY_SIZE_LIMIT = 15
