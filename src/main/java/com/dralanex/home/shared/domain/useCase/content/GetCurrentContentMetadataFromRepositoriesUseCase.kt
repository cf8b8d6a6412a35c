/*
 * Gathers the current settings into one ContentMetadata: base URL and release tag from app config,
 * locale from localisation, preferred style from profile preferences, and a content string from
 * the platform.
 */
package com.dralanex.home.shared.domain.useCase.content

import com.dralanex.home.shared.data.api.content.ContentMetadata
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.data.util.l10n.L10n
import com.dralanex.home.shared.services.log.Log

class GetCurrentContentMetadataFromRepositoriesUseCase(
  private val appConfigRepository: AppConfigRepository,
  private val l10nService: L10n,
  private val profilePreferencesRepository: ProfilePreferencesRepository,
  private val platform: Platform,
) : GetCurrentContentMetadataUseCase {

  override suspend fun invoke(): Result<ContentMetadata> {
    return try {
      val baseUrl = appConfigRepository.baseUrl.value
      val locale = l10nService.localeIdentifier()
      // When no profile preferences are stored, preferredStyle is null and is passed on rather
      // than treated as an error.
      val preferredStyle = profilePreferencesRepository.getProfilePreferences()?.preferredStyle
      val contentString = platform.contentString
      val freddieReleaseTag = appConfigRepository.freddieReleaseTag.value

      // Arguments are positional, so they must stay in constructor order.
      Result.success(
        ContentMetadata(baseUrl, freddieReleaseTag, preferredStyle, contentString, locale),
      )
    } catch (e: Exception) {
      Log.e(e)
      Result.failure(e)
    }
  }
}
