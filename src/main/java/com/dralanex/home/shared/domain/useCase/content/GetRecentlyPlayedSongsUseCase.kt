/*
 * Defines a one-method contract for fetching recently played songs, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData

/** Retrieve most recently played songs */
fun interface GetRecentlyPlayedSongsUseCase {
    suspend operator fun invoke(): Result<List<RecentlyPlayedSongViewData>>
}
