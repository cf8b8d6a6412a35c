/*
 * Fetches the update-forcer config as JSON over HTTP and decodes it into
 * UpdateForcerConfigApiModel. getConfig builds the request URL from a base URL chosen by
 * getBaseUrl, a fixed path prefix, the platform string, and query parameters for the app version,
 * OS version and platform. getBaseUrl reads the repository's current values on each call, so a
 * change to the host override, environment or flavor applies to the next request.
 */
package com.dralanex.home.shared.features.updateForcer.data

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.services.DeviceInfoService
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class HttpUpdateForcerApi(
    private val httpClient: HttpClient,
    private val appConfigRepository: AppConfigRepository,
    private val platform: Platform,
    private val deviceInfoService: DeviceInfoService
) : UpdateForcerApi {

    override suspend fun getConfig(): UpdateForcerConfigApiModel {
        val platformString = platform.contentString
        // A missing app version becomes empty, so the query carries "appversion=" with no value
        // instead of the text "null".
        val appVersion = deviceInfoService.getAppVersion().orEmpty()
        val osVersion = deviceInfoService.getOsVersion()

        // With base B and platform string P, the URL is
        // B/skvmin-updateforcer/P.json?appversion=A&osversion=O&platform=P, where A and O are the
        // app and OS versions.
        val url = buildString {
            append(getBaseUrl())
            append("/")
            append(PATH_PREFIX)
            append("/")
            append(platformString)
            append(".json")
            append("?appversion=$appVersion")
            append("&osversion=$osVersion")
            append("&platform=$platformString")
        }

        // Decoding relies on the client's configured content negotiation, and request or decoding
        // errors reach the caller.
        return httpClient.get(url).body()
    }

    // Any environment other than production uses the test/staging CDN
    private fun getBaseUrl(): String {
        // A non-null host override takes priority over flavor and environment.
        appConfigRepository.hostOverrideBaseUrl.value?.let { return it }
        val isProduction = appConfigRepository.environment.value == AppConfigRepository.Environment.PRODUCTION
        val flavor = appConfigRepository.productFlavor.value
        // This when is an expression, so it must cover every flavor and any new flavor needs a
        // branch here.
        return when (flavor) {
            AppConfigRepository.ProductFlavor.DRALANEX -> {
                if (isProduction) DRALANEX_PROD_CDN_BASE_URL else DRALANEX_TEST_CDN_BASE_URL
            }
            AppConfigRepository.ProductFlavor.SMP -> {
                if (isProduction) SMP_PROD_CDN_BASE_URL else SMP_STAGING_CDN_BASE_URL
            }
        }
    }

    private companion object {
        const val DRALANEX_PROD_CDN_BASE_URL = "https://lesson-content.cdn.vendor-a.example"
        const val DRALANEX_TEST_CDN_BASE_URL = "https://test-lesson-content.cdn.vendor-a.example"
        const val SMP_PROD_CDN_BASE_URL = "https://lesson-content.cdn.vendor-b.example"
        const val SMP_STAGING_CDN_BASE_URL = "https://lesson-content-staging.cdn.vendor-b.example"
        const val PATH_PREFIX = "skvmin-updateforcer"
    }
}
