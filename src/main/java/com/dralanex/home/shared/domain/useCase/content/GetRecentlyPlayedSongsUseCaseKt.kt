/*
 * Sets how many recently played songs the use case returns.
 */
@file:JvmName("GetRecentlyPlayedSongsUseCaseKt")

package com.dralanex.home.shared.domain.useCase.content

internal const val RECENTLY_PLAYED_SONGS_SHOWN_NUMBER = 4
