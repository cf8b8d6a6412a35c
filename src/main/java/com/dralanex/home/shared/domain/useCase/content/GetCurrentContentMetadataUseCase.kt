/*
 * Contract for getting the current content metadata, wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.api.content.ContentMetadata

interface GetCurrentContentMetadataUseCase {
  suspend operator fun invoke(): Result<ContentMetadata>
}
