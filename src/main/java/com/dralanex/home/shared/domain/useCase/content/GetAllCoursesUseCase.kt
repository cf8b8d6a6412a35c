/*
 * Declares a suspending call returning aligned course sections, or a failure.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSections

interface GetAllCoursesUseCase {
    suspend operator fun invoke(): Result<AlignedCourseSections>
}
