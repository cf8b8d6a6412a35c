/*
 * Runs the update-forcer check against a mock HTTP server. It fixes the installed version and
 * reads the OS release from Robolectric, then checks the decision and the request URL. check()
 * builds the whole chain anew on each call: the mock engine, the in-memory app config with the
 * chosen flavour, the device info, the HTTP API and the use case. The chain runs once with
 * runBlocking. requestedUrls collects every URL the engine receives across the calls of one test,
 * so a test can check what was sent, or that nothing was.
 */
package com.dralanex.home.shared.features.updateForcer

import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.ProductFlavor
import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.features.updateForcer.data.HttpUpdateForcerApi
import com.dralanex.home.shared.features.updateForcer.domain.CheckUpdateForcerUseCase
import com.dralanex.home.shared.features.updateForcer.domain.UpdateForcerDecision
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.platform.network.createHttpClient
import com.dralanex.platform.network.createJson
import android.content.Context
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric supplies the package manager and OS release that DeviceInfoService reads.
 */
@RunWith(RobolectricTestRunner::class)
class CheckUpdateForcerUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Filled by the mock engine. JUnit makes a new instance per test, so it starts empty in each
     * test.
     */
    private val requestedUrls = mutableListOf<String>()

    /**
     * flavor chooses whether the forcer applies; status and body are what the mock server answers
     * to every request.
     */
    private fun check(flavor: ProductFlavor, status: HttpStatusCode, body: String): UpdateForcerDecision {
        // The installed app is 1.5.0; Robolectric's OS (sdk 35) reports release "15".
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.5.0"
        // Each request is recorded, then answered with the given body, status and a JSON content
        // type so the client decodes it.
        val engine = MockEngine { request ->
            requestedUrls += request.url.toString()
            respond(body, status, headersOf(HttpHeaders.ContentType, "application/json"))
        }
        val appConfig = MemoryAppConfigRepository().apply { setProductFlavor(flavor) }
        val deviceInfo = DeviceInfoService(context)
        // Platform.ANDROID picks the android.json path asserted below. createJson(false) builds
        // the Json instance the client decodes with.
        val api = HttpUpdateForcerApi(createHttpClient(engine, createJson(false)), appConfig, Platform.ANDROID, deviceInfo)
        // The use case is invoked as a function. It gets the same api, device info and config, so
        // both sides see the same versions.
        return runBlocking { CheckUpdateForcerUseCase(api, deviceInfo, appConfig)() }
    }

    @Test
    fun anOlderAppIsForcedOnlyWhenTheOsMeetsTheSystemMinimum() {
        // App 1.5.0 is below 2.0.0 and OS 15 meets 14, so the update is required and forced.
        val forced = check(ProductFlavor.SMP, HttpStatusCode.OK, """{"minimalAppRequiredVersion":"2.0.0","minimalSystemRequiredVersion":"14"}""")
        assertEquals(UpdateForcerDecision.Required(isForced = true), forced)
        // single() also proves exactly one request was made by this first check, before later
        // checks add theirs.
        assertTrue(requestedUrls.single().contains("/skvmin-updateforcer/android.json?appversion=1.5.0&osversion=15"))

        // OS 15 is below the system minimum of 16: the update is still required, but not forced.
        val optional = check(ProductFlavor.SMP, HttpStatusCode.OK, """{"minimalAppRequiredVersion":"2.0.0","minimalSystemRequiredVersion":"16"}""")
        assertEquals(UpdateForcerDecision.Required(isForced = false), optional)

        // Minimum equals the installed 1.5.0, so an equal version counts as met. The missing
        // system minimum does not matter here.
        val upToDate = check(ProductFlavor.SMP, HttpStatusCode.OK, """{"minimalAppRequiredVersion":"1.5.0"}""")
        assertEquals(UpdateForcerDecision.NotRequired, upToDate)
    }

    @Test
    fun otherFlavorsAndServerErrorsNeverRequireAnUpdate() {
        // A minimum of 9.0.0 would require an update if the flavour allowed the forcer.
        assertEquals(UpdateForcerDecision.NotRequired, check(ProductFlavor.DRALANEX, HttpStatusCode.OK, """{"minimalAppRequiredVersion":"9.0.0"}"""))
        // Checked right after the DRALANEX call: that flavour makes no request at all.
        assertTrue(requestedUrls.isEmpty())
        // A 500 answer ends in NotRequired, not an error.
        assertEquals(UpdateForcerDecision.NotRequired, check(ProductFlavor.SMP, HttpStatusCode.InternalServerError, "{}"))
    }
}
