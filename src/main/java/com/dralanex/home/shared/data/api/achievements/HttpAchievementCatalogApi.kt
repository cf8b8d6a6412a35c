/*
 * Fetches the achievement catalog over HTTP and decodes the response into
 * AchievementCatalogApiModel. Each call builds the URL from the configured base URL, the platform
 * content string, the app version and the locale identifier, with a fixed API version.
 */
package com.dralanex.home.shared.data.api.achievements

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.data.util.l10n.L10n
import com.dralanex.home.shared.services.DeviceInfoService

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

internal class HttpAchievementCatalogApi(
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository,
    private val platform: Platform,
    private val deviceInfoService: DeviceInfoService,
    private val l10n: L10n,
) : AchievementCatalogApi {

    private companion object {
        const val VERSION = 1
    }

    override suspend fun getAchievementCatalog(): AchievementCatalogApiModel {
        val osString = platform.contentString
        // A null app version becomes an empty path segment instead of failing the call.
        val appVersion = deviceInfoService.getAppVersion().orEmpty()
        val locale = l10n.localeIdentifier()
        return httpClient.get(
            urlString = "$baseUrl/v$VERSION/apps/$osString/$appVersion/$locale/achievements",
        ).body()
    }

    /**
     * Read on every request, so a changed base URL takes effect on the next call.
     */
    private val baseUrl: String get() = appConfigRepository.learnerJourneyBaseUrl.value
}
