package com.dralanex.home.shared.domain.useCase.content.songs

import com.dralanex.home.shared.entity.SongCategory

/**
 * get all the categories of the songs
 */
fun interface GetAllCategoriesUseCase {
    /**
     * A fun interface, so an implementation can be given as a lambda.
     */
    suspend operator fun invoke(): Result<List<SongCategory>>
}
