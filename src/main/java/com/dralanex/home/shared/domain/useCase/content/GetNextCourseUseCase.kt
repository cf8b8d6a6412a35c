/*
 * Contract mapping a course id to the next course id, or null.
 */
package com.dralanex.home.shared.domain.useCase.content

interface GetNextCourseUseCase {
    suspend operator fun invoke(courseId: Int): Int?
}
