/*
 * Checks SyncLearnerJourneyEventsWithAPIUseCase against the real HTTP learner-journey client
 * running on a ktor MockEngine. The engine records each request's URL and body and answers with
 * whatever body and status are current, and single tests replace these before syncing. The remote
 * repository is built with no arguments and the API client is registered only in the Koin module,
 * so setUp must start Koin before any sync, and tearDown stops it so that each test gets a fresh
 * container. The event buffer is a plain list, so the tests can see exactly which events the sync
 * removes and which it keeps.
 */
package com.dralanex.home.shared.domain.useCase.learnerJourney

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.api.learnerJourney.HttpLearnerJourneyAPI
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyStateRepository
import com.dralanex.home.shared.data.repository.learnerJourney.local.LearnerJourneyEventBuffer
import com.dralanex.home.shared.data.repository.learnerJourney.remote.JourneyApiRemoteLearnerStateRepository
import com.dralanex.home.shared.domain.useCase.learnerState.GetLearnerIdUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.platform.network.createHttpClient
import com.dralanex.platform.network.createJson
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
class SyncLearnerJourneyEventsWithAPIUseCaseTest {
    private val me = LearnerId("learner-me")
    private val someoneElse = LearnerId("learner-other")
    /**
     * Each entry pairs a request URL with its decoded body, in the order the requests were sent.
     */
    private val requests = mutableListOf<Pair<String, String>>()
    /**
     * Tests reassign this before syncing to make the server answer with an error.
     */
    private var status = HttpStatusCode.OK

    // The server answers with progress for lesson 8, which the sync must merge into the journey.
    private var body =
        """{"message":"ok","progress":{"courses":[],"lessons":[{"id":8,"status":{"started":{"date":"2026-01-02T10:00:00Z"},"finished":null}}],"steps":[],"lessonAssessment":[],"version":4}}"""
    /**
     * Records the request before responding, so a request that gets an error status is still
     * counted.
     */
    private val engine = MockEngine { request ->
        requests += request.url.toString() to request.body.toByteArray().decodeToString()
        respond(
            body,
            status,
            headersOf(HttpHeaders.ContentType, "application/json"),
        )
    }

    private val bearer = object : ApiAuthorization {
        // Hands a fixed token straight to the action, with no sign-in step.
        override suspend fun <R> withBearerOrThrow(action: suspend (String) -> R): R = action("jwt-token")
    }

    /**
     * Every event shares the same time, zone and release tag; only learner, lesson and id differ,
     * so the two events are told apart by id and learner.
     */
    private fun lessonStarted(learner: LearnerId, lessonId: Int, id: String) = LearnerJourneyEvent.LessonEvent(
        createdAt = Instant.parse("2026-01-01T10:00:00Z"),
        type = LessonProgressEventType.LESSON_STARTED,
        lessonId = lessonId,
        learnerId = learner,
        id = id,
        tz = "Europe/Berlin",
        contentReleaseTag = "r1",
    )

    /** The buffer's contract over a plain list, so the test sees exactly what the sync removes. */
    private class ListBuffer(events: List<LearnerJourneyEvent>) : LearnerJourneyEventBuffer {
        private val items = events.toMutableList()
        // Returns a copy, so the tests read the contents at the moment of the call.
        override val values: Collection<LearnerJourneyEvent> get() = items.toList()
        override fun addEvents(events: Collection<LearnerJourneyEvent>) { items += events }
        // Removes by equality against a set of the given events, so any event the sync does not
        // pass stays in the buffer.
        override fun removeAll(events: Collection<LearnerJourneyEvent>) { items.removeAll(events.toSet()) }
        override fun clear() = items.clear()
        // Loading from disk and flushing do nothing, because this buffer lives only in memory.
        override suspend fun initializeFromDisk() = Unit
        override suspend fun initializeFromEvents(events: Collection<LearnerJourneyEvent>) { items += events }
        override suspend fun flushEvents() = Unit
    }

    /**
     * Two events from different learners; the sync runs as me, so only mine should be sent.
     */
    private val mine = lessonStarted(me, 7, "e-mine")
    private val theirs = lessonStarted(someoneElse, 9, "e-theirs")
    /**
     * Shared between setUp, the use case and the assertions, so progress merged from the response
     * can be read back here.
     */
    private val journey = LearnerJourneyStateRepository()

    @Before
    fun setUp() {
        // The client builds its request URLs on this base; the first test checks the request went
        // to it.
        val appConfig = MemoryAppConfigRepository().apply { setLearnerJourneyBaseUrl("https://journey.test") }
        startKoin {
            modules(module {
                single<LearnerJourneyAPI> { HttpLearnerJourneyAPI(bearer, createHttpClient(engine, createJson(false)), appConfig) }
            })
        }
        // Sets the journey's learner to me before any sync merges into it.
        runBlocking { journey.update(LearnerJourneyAction.Initialize(me, emptyList())) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun sync(buffer: LearnerJourneyEventBuffer, includeJourney: Boolean): Result<Unit> {
        // A new use case for each call, around the shared journey and the given buffer; the
        // learner is always me and the effects listener does nothing.
        val useCase = SyncLearnerJourneyEventsWithAPIUseCase(
            remoteLearnerStateRepository = JourneyApiRemoteLearnerStateRepository(),
            learnerJourneyRepository = journey,
            eventBuffer = buffer,
            getLearnerIdUseCase = object : GetLearnerIdUseCase {
                override suspend fun invoke() = Result.success(me)
            },
            syncEffectsListener = SyncEffectsListener { },
        )
        // includeJourney asks for the remote journey in the same request; runBlocking waits until
        // the whole sync has finished.
        return runBlocking { useCase(includeJourney) }
    }

    @Test
    fun onlyTheLearnersEventsAreSentThenDroppedAndTheRemoteJourneyMerged() {
        val buffer = ListBuffer(listOf(mine, theirs))

        assertTrue(sync(buffer, includeJourney = true).isSuccess)

        // single() also fails the test if the sync sent anything other than exactly one request.
        val (url, body) = requests.single()
        // include-progress=true is in the URL because includeJourney was true.
        assertTrue(url, url.startsWith("https://journey.test/v1/learners/me/events?include-progress=true"))
        assertTrue(body, body.contains("\"event\":\"lesson-started\"") && body.contains("\"id\":\"e-mine\""))
        assertTrue(body, !body.contains("e-theirs"))
        // Only the sent event is removed; the other learner's event stays buffered.
        assertEquals(listOf(theirs), buffer.values.toList())
        // Lesson 8 appears only in the response body, so finding it proves the remote progress was
        // merged.
        assertNotNull(journey.state.value.learnerJourney.progress.lessons[8])
    }

    @Test
    fun aFailedSyncKeepsEveryEventForTheNextTry() {
        // Every request now gets a 500.
        status = HttpStatusCode.InternalServerError
        val buffer = ListBuffer(listOf(mine, theirs))

        assertTrue(sync(buffer, includeJourney = false).isFailure)

        // A failed sync removes nothing, so both events remain, in their order.
        assertEquals(listOf(mine, theirs), buffer.values.toList())
        // Progress from the failed response is not merged.
        assertEquals(null, journey.state.value.learnerJourney.progress.lessons[8])
    }

    @Test
    fun aStreakIncreaseKeepsTheFrozenDaysAndAddsThemToTheStreakLength() {
        runBlocking {
            // Local streak: 4 active plus 2 frozen days gives a length of 6.
            journey.update(LearnerJourneyAction.SetStreakSummary(LearnerJourney.StreakSummary.empty.copy(
                currentStreakId = "s1", currentActiveDayCount = 4, currentFrozenDayCount = 2, currentStreakLength = 6)))
        }
        // The server reports 5 active days for the same streak id s1.
        body = """{"message":"ok","effects":{"streaks":{"increased":{"type":"streak-increased","streakId":"s1",""" +
            """"activeDays":5,"availableFreezes":1,"longestActiveDays":5,"lessonId":7,"stepId":70}}}}"""

        assertTrue(sync(ListBuffer(listOf(mine)), includeJourney = false).isSuccess)

        val streak = journey.state.value.learnerJourney.streakSummary
        // The active count takes the server's 5, the frozen 2 are kept, and the length becomes 5 +
        // 2 = 7.
        assertEquals(5, streak.currentActiveDayCount)
        assertEquals(2, streak.currentFrozenDayCount)
        assertEquals(7, streak.currentStreakLength)
    }

    @Test
    fun nothingOfTheLearnerToSendAndNoJourneyWantedMakesNoRequest() {
        // With only another learner's event buffered and no journey wanted, the sync succeeds
        // without calling the server.
        assertTrue(sync(ListBuffer(listOf(theirs)), includeJourney = false).isSuccess)
        assertTrue(requests.isEmpty())
    }
}
