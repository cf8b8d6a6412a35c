package com.dralanex.home.view.lessonAssessment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dralanex.home.AppRun
import com.dralanex.home.shared.data.repository.survey.InAppSurveyCompletionRepository
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyAction
import com.dralanex.home.shared.ui.viewmodel.lessonAssessment.LessonAssessmentTestIds
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyFactory
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.InAppSurveyState
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectAction
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.StepNavTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.HomeScreen
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J13 from the launcher: leaving a lesson whose steps are all finished asks for the self-assessment; the
 * answer reaches the journey server and the lesson goes on. The in-app survey (its screen is not in the
 * tree; the router's InAppSurvey target renders nothing) is driven through the view model the app's
 * factory makes: a terminal answer completes it and the completion is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LessonAssessmentAndSurveyTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run = AppRun(server, host, compose)

    @Test
    fun aFinishedLessonIsAssessedOnLeavingAndTheSurveyIsCompletedOnce() {
        run.signUp("assessor")
        run.postEvents(run.event("step-finished", "a1", 67401) + "," + run.event("step-finished", "a2", 67402))
        run.start("StepNavigator?courseId=29&lessonId=674")
        run.waitUntil("the lesson's steps") { run.shown(StepNavTestIds.buttonNext) }

        // Next can show while the deep link's navigation still runs: the tap waits for its end.
        HomeScreen(host, compose).tapTag(StepNavTestIds.buttonNext)
        run.waitFor("How did you like the lesson?", "Not great", "Good", "Excellent")
        compose.onNodeWithTag(LessonAssessmentTestIds.cardAnswer(LessonAssessmentAnswer.GOOD), useUnmergedTree = true).performClick()
        val router = run.koin<HomeRouterViewModel>()
        // The next-lesson press goes on once answered: the lesson was started, so home comes next.
        run.waitUntil("the assessment giving way to home") { seen ->
            seen.none { "How did you like the lesson?" in it } && router.state.value.currentScreen.targetView is TargetView.Tab.Home
        }
        run.waitUntil("the server recording the assessment") {
            run.call("GET", "/v1/learners/me/progress").contains("\"lessonId\":\"674\"")
        }

        val survey = run.koin<InAppSurveyFactory>().createActivityStatsSurveyViewModel()
        survey.dispatch(InAppSurveyAction.MultiSelect(MultiSelectAction.ToggleOption("not_interested")))
        survey.dispatch(InAppSurveyAction.Done)
        val completions = run.koin<InAppSurveyCompletionRepository>()
        run.waitUntil("the survey completion") { completions.isSurveyCompleted("activityStatsSurvey2025") }
        assertTrue(survey.state.value.status is InAppSurveyState.SurveyStatus.Completed)
        assertTrue(completions.completedSurveyIds.value == setOf("activityStatsSurvey2025"))
    }
}
