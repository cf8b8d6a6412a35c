/*
 * Contract for a suspending call that yields a Result holding a list of Int values.
 */
package com.dralanex.home.shared.domain.useCase.content

interface GetMutedAudiosUseCase {
    suspend operator fun invoke(): Result<List<Int>>
}
