/*
 * Contract for loading the home view resource, with an optional course id.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.domain.useCase.content.model.HomeViewResource

interface GetHomeDataUseCase {
    suspend operator fun invoke(courseId: Int?): Result<HomeViewResource>
}
