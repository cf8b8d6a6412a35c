/*
 * Drives the questionnaire's update handlers over the English spec that the stub server serves.
 * Each run wraps a handler in a fresh UpdateScope over the current state and stores the state and
 * effects that it produces, so a test reads only the last step's effects. The tests walk the
 * level, goal and done slides by taps and back presses, and check what is committed, what the
 * submission carries, and leaving from the first slide.
 */
package com.dralanex.home.shared.features.questionnaire

import com.dralanex.home.shared.features.questionnaire.engine.Breakpoint
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecParser
import com.dralanex.home.shared.platform.UpdateScope
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The questionnaire's answer rules on the server's own spec: commits, multi-choice, back, and the funnel-lesson answer. */
class QuestionnaireAnswersTest {
    /**
     * A relative path, so the test has to run with the module root as its working directory, where
     * stubs/server is found.
     */
    private val spec = QuestionnaireSpecParser.parse(File("stubs/server/data/journey/questionnaire/en.json").readText())
    private var state: QuestionnaireState = QuestionnaireState.LoadingSpec
    private var effects = emptyList<QuestionnaireEffect>()

    /**
     * Each call sees the state left by the previous one; its effects replace the earlier ones
     * instead of adding to them.
     */
    private fun run(block: (UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>) -> Unit) {
        val scope = UpdateScope<QuestionnaireState, QuestionnaireAction, QuestionnaireEffect>(state)
        block(scope)
        val (next, fx) = scope.toPair()
        state = next; effects = fx
    }

    /**
     * Casts on every read, so a step that leaves Ready fails the test the next time the state is
     * used.
     */
    private val ready get() = state as QuestionnaireState.Ready
    private fun tap(interaction: BlockInteraction) = run { handleInteract(it, ready, interaction) }

    @Test
    fun answersAreCommittedPerSlideAndSubmittedAtTheEnd() {
        run { handleSpecLoaded(it, QuestionnaireAction.SpecLoaded(spec, Breakpoint.Mobile)) }
        assertEquals("level", ready.current.slide.id)
        // A single choice commits at once and moves on to the next slide without a CTA.
        tap(BlockInteraction.SingleOptionSelected("basic", "basic"))
        assertEquals("goal", ready.current.slide.id)
        assertEquals(mapOf("level" to listOf("basic")), ready.answers)

        // toggles change the selection only; the CTA commits it
        tap(BlockInteraction.MultiOptionToggled("songs", "songs"))
        tap(BlockInteraction.MultiOptionToggled("technique", "technique"))
        // Toggling technique twice removes it again, leaving only songs selected and nothing
        // committed yet.
        tap(BlockInteraction.MultiOptionToggled("technique", "technique"))
        assertEquals("goal", ready.current.slide.id)
        assertEquals(setOf("songs"), ready.selectedForCurrent)
        // The CTA commits the selection as a list under the slide's id and moves on to done.
        tap(BlockInteraction.CtaPressed("next", null))
        assertEquals("done", ready.current.slide.id)
        assertEquals(listOf("songs"), ready.answers["goal"])

        // back returns to the previous slide with its answers kept, and forward again
        run { handleBack(it, ready) }
        assertEquals("goal", ready.current.slide.id)
        tap(BlockInteraction.CtaPressed("next", null))
        // Forward again and finish; single() makes sure exactly one SubmitAndComplete effect is
        // asked for.
        tap(BlockInteraction.CtaPressed("finish", null))
        val submit = effects.filterIsInstance<QuestionnaireEffect.SubmitAndComplete>().single().submission
        assertEquals(2, submit.schemaVersion)
        assertEquals(listOf("basic"), submit.answers["level"])
        // runsFunnelLesson reads the level answer: basic runs the lesson and advanced does not.
        assertTrue("a beginner's answers run the funnel lesson", submit.answers.runsFunnelLesson())
        assertFalse(mapOf("level" to listOf("advanced")).runsFunnelLesson())
    }

    @Test
    fun backOnTheFirstSlideLeavesWithoutCompleting() {
        run { handleSpecLoaded(it, QuestionnaireAction.SpecLoaded(spec, Breakpoint.Mobile)) }
        // Back on the first slide gives Completed(false) as the only effect, and the state stays
        // on the level slide.
        run { handleBack(it, ready) }
        assertEquals(listOf<QuestionnaireEffect>(QuestionnaireEffect.Output(QuestionnaireOutput.Completed(false))), effects)
        assertEquals("level", ready.current.slide.id)
    }
}
