package com.dralanex.home.shared.domain.useCase.profile

/**
 * Use case for determining the initial lesson to open.
 */
interface GetInitialLessonUseCase {
    /**
     * Never fails; it falls back to fixed IDs when nothing usable is saved.
     */
    operator fun invoke(): InitialLesson
}
