/*
 * Tests the release tag update service on a virtual clock, with Koin supplying in-memory and fake
 * repositories. The fake content repository serves the releases list set by each test and counts
 * every fetch. The background context is a test dispatcher on the shared scheduler, so nothing
 * runs until the test advances time. Results are read from the in-memory app config, and the fetch
 * count shows how often the timer fired.
 */
package com.dralanex.home.shared.services

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfig
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.memory.MemoryTrainerConfigRepository
import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The release tag updater on virtual time, with the content server's release list given here. */
@RunWith(RobolectricTestRunner::class)
class ReleaseTagUpdateServiceTest {
    /**
     * One scheduler behind every test dispatcher here, so advancing it runs the service's
     * background work and the test's own coroutines together.
     */
    private val scheduler = TestCoroutineScheduler()
    /**
     * The service writes its result here and reads the updater settings from here, so the tests
     * set and read it directly.
     */
    private val appConfig = MemoryAppConfigRepository()
    /**
     * Read on every fetch, so a test sets it before the service runs.
     */
    private var releases = emptyList<ContentModel.ReleaseTags>()
    /**
     * Counts calls to loadContentReleaseTags; the timer test measures its firings by this.
     */
    private var fetches = 0

    /**
     * Runs before each test. The installed version is fixed at 1.5.0 for the minimum-version
     * comparison.
     */
    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.5.0"
        val content = object : ContentConfigRepository {
            override suspend fun getMutedAudioIds() = Result.success(emptyList<Int>())
            // The count is raised only after the result is built, so it counts completed fetches.
            override suspend fun loadContentReleaseTags() = Result.success(ContentModel.ReleaseTagList(releases)).also { fetches++ }
            // Throws if called, so any use of the content configuration fails the test.
            override suspend fun loadContentConfiguration(): Result<ContentConfig> = error("not asked")
            override fun clearCache() = Unit
        }
        // Started in each setUp and stopped in tearDown, since Koin's global context cannot be
        // started twice.
        startKoin {
            modules(module {
                // Background work goes to a dispatcher on the shared scheduler, so it runs only
                // when the scheduler is advanced.
                single<CoroutineContext>(BACKGROUND_CONTEXT) { StandardTestDispatcher(scheduler) }
                single<ContentConfigRepository> { content }
                single<AppConfigRepository> { appConfig }
                single<TrainerConfigRepository> { MemoryTrainerConfigRepository() }
                single { DeviceInfoService(context) }
            })
        }
    }

    @After
    fun tearDown() {
        // Clears the global Koin context so the next test's startKoin does not fail.
        stopKoin()
    }

    /**
     * One release per day number, at 09:00, tagged "r" plus the day, with the given minimal
     * Android version.
     */
    private fun release(day: Int, minimalAndroidVersion: String) =
        ContentModel.ReleaseTags(LocalDateTime(2026, 1, day, 9, 0), "r$day", minimalAndroidVersion = minimalAndroidVersion)

    @Test
    fun aTwoPartMinimalVersionCountsAndANonNumericOneIsSkipped() {
        // the app is 1.5.0: "1.5" is met, "1.x" is no version
        releases = listOf(release(1, "1.0.0"), release(2, "1.5"), release(3, "1.x"))
        val service = FreddieAndQuincyReleaseTagUpdateService()
        // The lookup is launched on a test dispatcher, so it only runs when the scheduler is
        // driven.
        CoroutineScope(StandardTestDispatcher(scheduler)).launch { service.getLatestReleaseTag() }
        // Runs all pending work, including anything the service moved to the background
        // dispatcher.
        scheduler.advanceUntilIdle()
        assertEquals("r2", appConfig.freddieReleaseTag.value)
    }

    @Test
    fun aNewUpdatePeriodLeavesASingleTimerRunning() {
        // The updater must be enabled for the timer to fetch at all.
        appConfig.setReleaseTagUpdaterEnabled(true)
        appConfig.setReleaseTagUpdatePeriod(60)
        val service = FreddieAndQuincyReleaseTagUpdateService()
        service.setUpdateTimerActive(true)
        // 10 s into the first 60 s period, so the old timer has not fired again yet.
        scheduler.advanceTimeBy(10_000)
        appConfig.setReleaseTagUpdatePeriod(45)
        // 10 + 136 = 146 s in all. The 45 s timer fires at 55, 100 and 145, and its next firing at
        // 190 is outside the window.
        scheduler.advanceTimeBy(136_000)
        // fetched when enabled and when the period changed, then every 45 s: at 0, 10, 55, 100 and 145 s
        assertEquals(5, fetches)
        // Stops the timer so no periodic work stays scheduled at the end of the test.
        service.setUpdateTimerActive(false)
    }
}
