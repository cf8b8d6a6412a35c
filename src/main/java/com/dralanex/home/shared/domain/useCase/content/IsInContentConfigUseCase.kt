/*
 * Reports whether a course id appears in any level of the loaded content configuration.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.util.extensions.containsCourse

class IsInContentConfigUseCase(
    private val contentConfigRepository: ContentConfigRepository
) : IsInContentUseCase {
    override suspend fun invoke(courseId: Int): Result<Boolean> {
        return try {
            // A failed load returns that failure directly, without reaching the catch.
            val content = contentConfigRepository.loadContentConfiguration().onFailure {
                return Result.failure(it)
            }.getOrThrow()
            // containsCourse gives a nullable Boolean, and the levels are checked in the order
            // beginner, intermediate, advanced. The first non-null value is the answer, and false
            // is used only when all three are null.
            Result.success(
                content.levelConfig.beginner.containsCourse(courseId)
                    ?: content.levelConfig.intermediate.containsCourse(courseId)
                    ?: content.levelConfig.advanced.containsCourse(courseId) ?: false
            )
        }catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
