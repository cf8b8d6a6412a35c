/*
 * Checks that the lesson access decorator loads a lesson, then either hands it to the caller's
 * block or reports a premium paywall, depending on the user's premium flag. The fake content
 * repository answers getLesson from two fixed lessons and throws for every other method. Paywall
 * triggers go to a callback that records them in a list. open() runs the decorator and returns the
 * lesson the block received, or null when the block never ran.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.userInfo.memory.MemoryUserInfoRepository
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LessonAccessibleDecoratorTest {
    /**
     * Both lessons share every field except id and isFree, so only the free flag can explain a
     * different outcome.
     */
    private val freeLesson = Lesson(id = 1, courseId = 9, isFree = true, subLevel = ContentLevel.Beginner.All, stepIds = listOf(11))
    private val premiumLesson = freeLesson.copy(id = 2, isFree = false)

    /** Answers getLesson from two lessons; nothing else is used by the decorator. */
    private val content = object : ContentRepository {
        // An unknown id gives a failed Result carrying NoSuchElementException instead of a null
        // lesson.
        override suspend fun getLesson(lessonId: Int) =
            listOf(freeLesson, premiumLesson).firstOrNull { it.id == lessonId }
                ?.let { Result.success(it) } ?: Result.failure(NoSuchElementException("lesson $lessonId"))
        // Every other method throws, so a decorator using any of them fails the test.
        override suspend fun getCourse(courseId: Int) = error("not used")
        override suspend fun getLessons(courseId: Int) = error("not used")
        override suspend fun getAllCourses() = error("not used")
        override suspend fun getCollections() = error("not used")
        override suspend fun getAllSongLessons() = error("not used")
        override suspend fun getAllSongs() = error("not used")
        override suspend fun getCategories() = error("not used")
        override suspend fun getLessonStep(lessonId: Int, lessonStepId: Int) = error("not used")
        override suspend fun getLessonSteps(lessonId: Int) = error("not used")
        override fun clearCache() = error("not used")
    }

    /**
     * In-memory user info; each test sets its premium flag before opening a lesson.
     */
    private val user = MemoryUserInfoRepository()
    /**
     * Records every trigger passed to the callback, so a test can assert how many paywalls were
     * shown and which.
     */
    private val paywalls = mutableListOf<PaywallTrigger>()
    /**
     * The lambda is the paywall callback: it receives the trigger in place of showing a paywall.
     */
    private val decorator = LessonAccessibleDecorator(content, user) { paywalls += it }

    /**
     * Returns the lesson the decorator passed to the block, or null when the block never ran.
     */
    private fun open(id: Int): Lesson? {
        var opened: Lesson? = null
        runBlocking {
            decorator.withLessonAccessibleCheck(object : PremiumLessonInteraction {
                // Only the lesson id is supplied; the decorator loads the lesson by it.
                override val lessonId = id
            }) { lesson -> opened = lesson; null }
        }
        // Stays null if the decorator showed a paywall instead of running the block.
        return opened
    }

    @Test
    fun aFreeUserOpensFreeLessonsButGetsThePaywallForPremiumOnes() {
        user.setIsPremium(false)
        // A free lesson opens for a free user, and no trigger is recorded for it.
        assertEquals(freeLesson, open(1))
        // The premium lesson is not handed to the block, and exactly one PremiumContent trigger is
        // recorded.
        assertEquals(null, open(2))
        assertEquals(listOf(PaywallTrigger.PremiumContent), paywalls)
    }

    @Test
    fun aPremiumUserOpensPremiumLessonsWithoutAPaywall() {
        user.setIsPremium(true)
        // A premium user gets the premium lesson and no paywall trigger.
        assertEquals(premiumLesson, open(2))
        assertTrue(paywalls.isEmpty())
    }

    /**
     * Passes only if the failed load's NoSuchElementException leaves the decorator and runBlocking
     * instead of being swallowed.
     */
    @Test(expected = NoSuchElementException::class)
    fun aLessonThatCannotBeLoadedFailsInsteadOfNavigating() {
        open(404)
    }
}
