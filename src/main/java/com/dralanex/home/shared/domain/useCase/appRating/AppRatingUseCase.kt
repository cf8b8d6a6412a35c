package com.dralanex.home.shared.domain.useCase.appRating

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

/**
 * Both entry points increment the stored request count and restart the 24h cooldown.
 */
interface AppRatingUseCase {
    /**
     * Demande une note de l'app si le flavor est SMP, si l'élève
     * n'a pas répondu "Not great" et qu'au moins 24h sont
     * écoulées depuis la dernière demande.
     */
    suspend operator fun invoke(answer: LessonAssessmentAnswer)

    /**
     * Déclenche la demande de note sans vérifier le flavor
     * ni le cooldown 24h, pour le debug.
     */
    suspend fun debugTrigger()
}
