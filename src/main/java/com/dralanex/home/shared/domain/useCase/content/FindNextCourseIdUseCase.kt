package com.dralanex.home.shared.domain.useCase.content

/**
 * Defines a contract for a use case that finds the ID of the next course to be presented to a user.
 * The operation is wrapped in a [Result] to handle potential failures.
 */
interface FindNextCourseIdUseCase {
    /**
     * Executes the use case to find the next course's ID.
     *
     * @return A [Result] containing the ID of the next course, or null if there is none.
     */
    suspend operator fun invoke(courseId: Int): Result<Int?>
}
