/*
 * Models screen-level analytics events as a closed sealed hierarchy, so a `when` over
 * ViewLifecycleEvents can be checked for exhaustiveness by the compiler. Events are grouped by
 * screen: error, lesson list, lesson step list and trainer. PageVisited extends LessonList, so it
 * matches under that branch. Each event is an immutable data class holding only its reported
 * values.
 */
package com.dralanex.home.shared.services.tracking.visitedPage

import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

/**
 * Defines Analytics Events
 */
sealed class ViewLifecycleEvents {

    /**
     * ---------------------- Error Page Analytics Events  ----------------------
     */
    sealed class ErrorView : ViewLifecycleEvents() {
        /**
         * rootCause and errorSourcePage may be null, and retryAttempts has no range check.
         */
        data class RetryClickedButton(val rootCause: String?, val errorSourcePage: String?, val retryAttempts: Int) : ErrorView()
        data class DismissClickedButton(val rootCause: String?, val errorSourcePage: String?) : ErrorView()
        data class SignOutFromErrorScreenButton(val rootCause: String?, val errorSourcePage: String?, val retryAttempts: Int) : ErrorView()
        data class ErrorVisited(val rootCause: String?, val errorSourcePage: String?) : ErrorView()
        /**
         * Unlike its siblings, errorCategory is non-null, so a failed retry must always name a
         * category.
         */
        data class RetryFailedEvent(val rootCause: String?, val errorSourcePage: String?, val retryAttempts: Int, val errorCategory: String) : ErrorView()
    }


    /**
     * ---------------------- App Events ----------------------
     */


    data class PageVisited(val page: UserInteractionEvents.Page) : LessonList()

    /**
     * ---------------------- LessonList Analytics Events  ----------------------
     */
    sealed class LessonList : ViewLifecycleEvents() {
        /**
         * courseId defaults to null, so CourseVisited() can be built without an id.
         */
        data class CourseVisited(val courseId: Int? = null) : LessonList()
    }


    /**
     * ---------------------- LessonStepList Analytics Events  ----------------------
     */
    sealed class LessonStepList : ViewLifecycleEvents() {
        data class LessonVisited(val lessonId: Int) : LessonStepList()
    }

    /**
     * ---------------------- Trainer Analytics Events  ----------------------
     */

    sealed class Trainer : ViewLifecycleEvents() {
        /**
         * Equality compares the whole LessonStep as well as openedFromFunnel, since both are
         * constructor properties of this data class.
         */
        data class LessonStepVisited(val lessonStep: LessonStep, val openedFromFunnel: Boolean) :
            Trainer()
    }
}
