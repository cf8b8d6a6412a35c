/*
 * Contract for checking whether a course id belongs to the configured content.
 */
package com.dralanex.home.shared.domain.useCase.content

interface IsInContentUseCase {
    suspend operator fun invoke(courseId: Int): Result<Boolean>
}
