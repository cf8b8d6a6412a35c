/*
 * Launches AssessmentPageActivity for a result, through its newIntent factory, and drives its
 * Compose page under Robolectric. One test taps an answer by its content description. It then
 * checks that the activity finishes with RESULT_OK and carries the answer's tracking key under
 * ASSESSMENT_PAGE_ANSWER_KEY. The other test starts the activity with a bare intent and expects
 * RESULT_CANCELED.
 */
package com.dralanex.solsania.view.assessment

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The post-lesson self-assessment page as the host starts it: the chosen answer comes back as its result. */
@RunWith(RobolectricTestRunner::class)
class AssessmentPageActivityTest {
    /**
     * An empty rule sets no content of its own, so the nodes it finds belong to whatever activity
     * the scenario has launched.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun launch(lessonName: String) = ActivityScenario.launchActivityForResult<AssessmentPageActivity>(
        AssessmentPageActivity.newIntent(RuntimeEnvironment.getApplication(), lessonName),
    )

    @Test
    fun choosingAnAnswerReturnsItsTrackingKey() {
        val scenario = launch("Lesson 3")
        compose.onNodeWithText("Lesson 3").assertExists()
        compose.onNodeWithContentDescription("Not great").performClick()
        // Lets the click's handling and the activity's finish complete before scenario.result is
        // read.
        compose.waitForIdle()

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals("notGreat", scenario.result.resultData.getStringExtra(AssessmentPageActivity.ASSESSMENT_PAGE_ANSWER_KEY))
    }

    @Test
    fun withoutALessonNameThePageCloses() {
        // Builds the intent by hand instead of through newIntent, so the lesson name that
        // newIntent would add is absent.
        val scenario = ActivityScenario.launchActivityForResult<AssessmentPageActivity>(
            android.content.Intent(RuntimeEnvironment.getApplication(), AssessmentPageActivity::class.java),
        )
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }
}
