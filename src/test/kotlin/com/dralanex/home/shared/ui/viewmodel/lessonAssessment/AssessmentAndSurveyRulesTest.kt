/*
 * Covers two sets of rules. IsLessonRequiresAssessmentLearnerStateUseCase is run for 29 and 674
 * against a fake learner journey and a fake content repository, both built anew on each call,
 * while the count of finished steps and the review vary. InAppSurveyStateUpdater is driven with
 * multi-select toggles on a one-slide survey that allows two picks and has one terminal option, to
 * check when the survey completes and what effect it emits.
 */
package com.dralanex.home.shared.ui.viewmodel.lessonAssessment

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyAction
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyState
import com.dralanex.home.shared.domain.useCase.content.IsLessonRequiresAssessmentLearnerStateUseCase
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.learnerJourney.ContentDate
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.EmojiOption
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyEffect
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyState
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyStateUpdater
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyAction
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectAction
import com.dralanex.home.shared.entity.InAppSurvey
import com.dralanex.home.shared.entity.OptionOrder
import com.dralanex.home.shared.entity.Slide
import com.dralanex.home.shared.entity.SlideType
import kotlin.time.Instant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** When a lesson asks to be assessed, and how the survey's picks complete it. */
class AssessmentAndSurveyRulesTest {
    /**
     * One status with two dates five minutes apart, given to every finished step.
     */
    private val finished = ContentStatus(ContentDate(Instant.parse("2026-03-01T10:00:00Z")), ContentDate(Instant.parse("2026-03-01T10:05:00Z")))

    private fun requiresAssessment(finishedSteps: Int, reviewed: Boolean = false): Boolean {
        // Steps 1 to finishedSteps are marked finished, each keyed by its id and tied to 674; a
        // count of 0 gives an empty range and no steps. A review adds a lesson assessment for 674.
        val progress = LearnerJourney.Progress(
            steps = (1..finishedSteps).associateWith { LearnerJourney.Step(it, 674, finished) },
            lessonAssessments = if (reviewed) mapOf(674 to LearnerJourney.LessonAssessment(674, Instant.parse("2026-03-02T00:00:00Z"))) else emptyMap(),
        )
        val journey = object : LearnerJourneyRepository {
            override val state = MutableStateFlow<LearnerJourneyState>(LearnerJourneyState.Initialized(LearnerId("me"), LearnerJourney(progress)))
            override val updateFlow = MutableSharedFlow<LearnerJourneyAction>()
            override suspend fun update(action: LearnerJourneyAction) = Unit
        }
        val content = object : ContentRepository {
            // The lesson has five steps, ids 1 to 5, so the finished count is out of five.
            override suspend fun getLessonSteps(lessonId: Int) =
                Result.success((1..5).map { LessonStep(it, it, 674, 29, quincyPath = "q", handInfo = null, songInfo = null) })
            // Members outside the tested path throw, so any call to them fails the test.
            override suspend fun getLesson(lessonId: Int) = error("not used")
            override suspend fun getCourse(courseId: Int) = error("not used")
            override suspend fun getLessons(courseId: Int) = error("not used")
            override suspend fun getAllCourses() = error("not used")
            override suspend fun getCollections() = error("not used")
            override suspend fun getAllSongLessons() = error("not used")
            override suspend fun getAllSongs() = error("not used")
            override suspend fun getCategories() = error("not used")
            override suspend fun getLessonStep(lessonId: Int, lessonStepId: Int) = error("not used")
            override fun clearCache() = error("not used")
        }
        // getOrThrow turns a failed Result into a thrown exception instead of a false answer.
        return runBlocking { IsLessonRequiresAssessmentLearnerStateUseCase(journey, content)(29, 674).getOrThrow() }
    }

    @Test
    fun aLessonAsksForItsAssessmentFromThreeFifthsOfItsStepsUntilItIsReviewed() {
        // Two of five is 0.4, below three fifths. Three of five reaches 0.6, and all five with a
        // review no longer ask.
        assertEquals(false, requiresAssessment(2))
        assertEquals(true, requiresAssessment(3))
        assertEquals(false, requiresAssessment(5, reviewed = true))
    }

    private val update = InAppSurveyStateUpdater()
    /**
     * Three plain options and one terminal option.
     */
    private val options = listOf("a", "b", "c").map { EmojiOption(it, "🙂", "Option $it", " ") } +
        EmojiOption("none", "😐", "Not interested", " ", isTerminal = true)
    private val active = run {
        val slideType = SlideType.MultiSelect(maxSelections = 2, options = options, optionOrder = OptionOrder.AsProvided, subtitle = "")
        val survey = InAppSurvey("s1", "Survey", listOf(Slide("q1", "Which?", slideType)))
        InAppSurveyState("s1", InAppSurveyState.SurveyStatus.Active(survey, InAppSurveyStateUpdater.createSlide("q1", "Which?", slideType, options)))
    }

    private fun InAppSurveyState.toggle(id: String) = update(this, InAppSurveyAction.MultiSelect(MultiSelectAction.ToggleOption(id)))

    @Test
    fun theSurveyCompletesAtItsPickLimitOrOnATerminalPickAndIgnoresLaterTaps() {
        // One pick is under the limit of two, so the toggle emits no effect.
        val (one, none) = active.toggle("b")
        assertTrue(none.isEmpty())
        // Toggling the same option again undoes the pick exactly, giving back the starting state.
        val (unpicked, _) = one.toggle("b")
        assertEquals(active, unpicked)

        // A second pick reaches the limit of two, which completes the survey with a single
        // MarkSurveyCompleted for s1.
        val (done, effects) = one.toggle("a")
        assertTrue(done.status is InAppSurveyState.SurveyStatus.Completed)
        assertEquals(listOf(InAppSurveyEffect.MarkSurveyCompleted("s1")), effects)
        // A completed survey ignores further toggles: same state, no effects.
        assertEquals(done to emptyList<InAppSurveyEffect>(), done.toggle("c"))

        // The terminal option completes the survey after one pick, below the limit.
        val (skipped, skipEffects) = one.toggle("none")
        assertTrue(skipped.status is InAppSurveyState.SurveyStatus.Completed)
        assertEquals(listOf(InAppSurveyEffect.MarkSurveyCompleted("s1")), skipEffects)
    }
}
