/*
 * Runs the shared home use cases and repositories, resolved from Koin, against a StubServer that
 * is started before each test and stopped after it. setUp wires in-memory config, user-info and
 * trainer-config repositories and a proxy host interface, then starts Koin with the Dralanex
 * module setup. One test reads course and lesson content. One finishes a step and reads it back
 * from the server as progress and a streak. One checks that a token the server rejects turns into
 * an authorization error.
 */
package com.dralanex.home.shared

import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthData
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.data.repository.learnerJourney.remote.RemoteLearnerStateRepository
import com.dralanex.home.shared.data.repository.trainerConfig.memory.MemoryTrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.memory.MemoryUserInfoRepository
import com.dralanex.home.shared.di.ModuleConfig
import com.dralanex.home.shared.di.initHomeSharedDIDralanex
import com.dralanex.home.shared.domain.useCase.auth.DralanexLoginUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllCoursesUseCase
import com.dralanex.home.shared.domain.useCase.content.GetAllStepsUseCase
import com.dralanex.home.shared.domain.useCase.content.model.Step
import com.dralanex.home.shared.domain.useCase.debug.DebugLogInUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.InitializeLearnerJourneyUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.RefreshStreakSummaryUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SyncLearnerJourneyEventsUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.domain.useCase.learnerState.SetStepFinishedUseCase
import com.dralanex.home.shared.platform.createAndroidPlatformModule
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.appErrorFromThrowable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.lang.reflect.Proxy
import java.nio.file.Paths

/**
 * The home logic, wired by the app's own Koin setup (Dralanex flavour, Ktor's Android engine), against the
 * server stand-in running in this JVM: base URLs set as the start's `dralanex.server.url` sets them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeLogicOnServerTest {
    /**
     * A new server is started in each setUp, so each test gets its own instance.
     */
    private lateinit var server: StubServer

    /**
     * Resolves from the Koin context that setUp started, so it can only be used between setUp and
     * tearDown.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        // Port 0 asks for a free port, so every URL below is taken from baseUrl() rather than
        // written out.
        server = StubServer.start(Paths.get("stubs/server/data"), 0)
        val appConfig = MemoryAppConfigRepository().apply {
            setBaseUrl(server.baseUrl())
            setLearnerJourneyBaseUrl(server.baseUrl())
            setHostOverrideBaseUrl(server.baseUrl())
            setFreddieReleaseTag("r1")
        }
        // The host app's side: nothing to do for the calls these jobs make (tracking).
        val host = Proxy.newProxyInstance(HostInterface::class.java.classLoader, arrayOf(HostInterface::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> 0
                "toString" -> "host"
                else -> null
            }
        } as HostInterface
        // The proxy answers equals, hashCode and toString itself and returns null for every other
        // host call.
        val injections = ModuleConfig.Injections(
            userInfoRepository = MemoryUserInfoRepository(),
            appConfigRepository = appConfig,
            trainerConfigRepository = MemoryTrainerConfigRepository(),
            hostInterface = host,
        )
        startKoin {
            // Gives Koin the Robolectric application context for the Android platform module to
            // resolve.
            androidContext(ApplicationProvider.getApplicationContext())
            initHomeSharedDIDralanex(ModuleConfig("en", "en", injections = injections, injectedModules = listOf(createAndroidPlatformModule())), this)
        }
    }

    @After
    fun tearDown() {
        // Clears Koin's global context so the next setUp's startKoin can run; Koin refuses to
        // start while one is already running.
        stopKoin()
        server.stop()
    }

    private fun finishStep(lessonId: Int, stepId: Int) = runBlocking {
        // Finishes one non-video step of course 29 with no extra data; runBlocking hands the use
        // case's Result back to the caller.
        get<SetStepFinishedUseCase>()(Step(courseId = 29, lessonId = lessonId, stepId = stepId), emptyMap(), isVideoStep = false)
    }

    // ---------------------------------------------------------------- content

    @Test
    fun theCourseListAndALessonsStepsAreReadFromTheServer() = runBlocking {
        val sections = get<GetAllCoursesUseCase>()().getOrThrow()
        // The server data holds one beginner course, 29; flatten joins its rows before id and name
        // are read.
        assertEquals(listOf(29 to "Piano basics"), sections.beginner.courses.flatten().map { it.course.id to it.course.name })

        val steps = get<GetAllStepsUseCase>()(674).getOrThrow()
        // Lesson 674 has steps 67401 and 67402, sits at index 1 of course 29 and is followed by
        // lesson 675.
        assertEquals(listOf(67401, 67402), steps.lessonStepList.map { it.lessonStep.id })
        assertEquals(29, steps.course.id)
        assertEquals(1, steps.lessonIndex)
        assertEquals(675, steps.nextLessonId)
    }

    // ---------------------------------------------------------------- learner journey

    @Test
    fun aStepFinishedInTheAppComesBackFromTheServerAsProgressAndStreak() = runBlocking {
        // The debug sign-in asks the test-auth API for a token, then hands it to the app's login.
        assertTrue(get<DebugLogInUseCase>()("learner@example.com", "secret").isSuccess)
        assertTrue(get<InitializeLearnerJourneyUseCase>()().isSuccess)

        assertTrue(finishStep(lessonId = 674, stepId = 67401).isSuccess)
        // The event receiver posts the buffered events after its debounce, then drops them.
        val buffer = get<LearnerJourneyEventBuffer>()
        // Polls every 50 ms for up to 10 s until the buffer is empty, which shows the events were
        // posted; on timeout the assertion prints what is still buffered.
        val deadline = System.currentTimeMillis() + 10_000
        while (buffer.values.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue("events still buffered: ${buffer.values}", buffer.values.isEmpty())

        val learnerId = get<GetLearnerIdUseCase>()().getOrThrow()
        // Read from the remote repository, so the progress checked below is what the server
        // stored.
        val progress = get<RemoteLearnerStateRepository>().getLearnerJourney(learnerId).getOrThrow()
        // Finishing step 67401 marks that step finished and both its lesson 674 and course 29 as
        // started.
        assertTrue(progress.steps.getValue(67401).status.isFinished)
        assertTrue(progress.lessons.getValue(674).status.isStarted)
        assertTrue(progress.courses.getValue(29).status.isStarted)

        // After the summary is refreshed, one finished step today gives a streak of length 1 with
        // one active day.
        assertTrue(get<RefreshStreakSummaryUseCase>()().isSuccess)
        val streak = get<LearnerJourneyRepository>().currentJourney.streakSummary
        assertEquals(1, streak.currentStreakLength)
        assertEquals(1, streak.currentActiveDayCount)
    }

    @Test
    fun aTokenTheServerRejectsFailsTheSyncAsAnAuthorizationError() = runBlocking {
        // Signed by someone else: the learner id still reads from it, the server answers 401.
        val forged = server.issueToken("learner@example.com", "secret").substringBeforeLast('.') + ".AAAA"
        // Only the part after the last dot is replaced, so the header and payload stay as issued
        // and the login use case accepts the token.
        get<DralanexLoginUseCase>()(DralanexAuthData(forged)).getOrThrow()
        get<InitializeLearnerJourneyUseCase>()()
        // Finishing the step still succeeds with the rejected token; the failure only shows once
        // the events are synced.
        assertTrue(finishStep(lessonId = 674, stepId = 67401).isSuccess)

        // With includeJourney false the sync only sends the buffered events, and the server's
        // rejection comes back as the Result's exception rather than being thrown.
        val failure = get<SyncLearnerJourneyEventsUseCase>()(includeJourney = false).exceptionOrNull()

        // What the error overlay turns into a sign-in request to the host.
        assertTrue("$failure", appErrorFromThrowable(failure) is AppError.Authorization)
    }
}
