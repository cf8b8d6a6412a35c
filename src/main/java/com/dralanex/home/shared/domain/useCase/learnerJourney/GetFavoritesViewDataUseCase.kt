/*
 * Contract for loading favorites view data as a suspending call that returns a Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.domain.useCase.content.model.SongFavoritesViewData

interface GetFavoritesViewDataUseCase {
    suspend operator fun invoke(): Result<SongFavoritesViewData>
}
