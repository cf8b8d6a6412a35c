/*
 * Reports whether loop improvements are on, using the trainer config override when it is non-null
 * and otherwise the interface's DEFAULT of true.
 */
package com.dralanex.home.shared.domain.useCase

import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository

class IsLoopImprovementsEnabledRepositoryUseCase(
    private val trainerConfigRepository: TrainerConfigRepository
) : IsLoopImprovementsEnabledUseCase {
    override operator fun invoke(): Boolean =
        trainerConfigRepository.loopImprovementsOverride
            ?: IsLoopImprovementsEnabledUseCase.DEFAULT
}
