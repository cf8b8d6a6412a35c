/*
 * Checks how the home deep link parser matches links by scheme and page name and maps their query
 * ids to deep link targets. canParse only says whether a link is a known page for this scheme.
 * parse also needs the ids that page requires, so a link can be accepted and still give null. The
 * parser is built with hybrid learning off, which makes that page unknown.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeDeepLinkParserTest {
    /**
     * Links must use the "testapp" scheme. Hybrid learning is disabled, so its page is refused.
     */
    private val parser = HomeDeepLinkParser(scheme = "testapp", hasHybridLearning = false)

    @Test
    fun lessonAndStepLinksOpenTheirListsFocused() {
        // The lesson id becomes the focus id in the course's lesson list, opened on the Courses
        // tab.
        assertEquals(
            UserInteraction.Deeplink.LessonList(focusId = 7, courseId = 3, route = HomeTabs.Courses),
            parser.parse("testapp://LessonsPage?courseId=3&lessonId=7"),
        )
        // For a step link the step id is focused and the course and lesson ids locate the list.
        assertEquals(
            UserInteraction.Deeplink.StepsList(focusId = 12, courseId = 3, lessonId = 7, route = HomeTabs.Courses),
            parser.parse("testapp://StepNavigator?courseId=3&lessonId=7&stepId=12"),
        )
        assertEquals(UserInteraction.Deeplink.Home, parser.parse("testapp://Home"))
    }

    @Test
    fun aKnownPageWithoutItsIdIsAcceptedButNotParsed() {
        // The page is known but the courseId a lesson list needs is missing.
        val link = "testapp://LessonsPage?lessonId=7"
        assertTrue(parser.canParse(link))
        assertNull(parser.parse(link))
    }

    @Test
    fun otherSchemesPagesAndDisabledHybridLearningAreRefused() {
        // The page name is known but the scheme differs, so it is refused.
        assertFalse(parser.canParse("otherapp://LessonsPage?courseId=3"))
        // A page this parser does not know is refused even with the right scheme.
        assertFalse(parser.canParse("testapp://ActivityStats"))
        // Hybrid learning was turned off in the constructor, so its page is neither accepted nor
        // parsed.
        assertFalse(parser.canParse("testapp://HybridLearning"))
        assertNull(parser.parse("testapp://HybridLearning"))
    }
}
