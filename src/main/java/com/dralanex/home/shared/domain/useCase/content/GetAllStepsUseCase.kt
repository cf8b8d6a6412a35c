/*
 * Contract for loading one lesson's steps, returned wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewResource

interface GetAllStepsUseCase {
  suspend operator fun invoke(lessonId: Int): Result<LessonStepViewResource>
}
