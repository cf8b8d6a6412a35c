package com.dralanex.home.shared.ui.router

/**
 * Checks whether a pending assessment request is recorded for a certain lesson, and
 * "takes" it if so.
 */
fun interface LessonAssessmentRequests {

    fun takeRequest(lessonId: Int): Boolean

    /**
     * homeRouterCover consumes nothing and reports false for every lessonId.
     */
    companion object {

        /**
         * Implementation used by the home router cover; always returns false.
         */
        val homeRouterCover = LessonAssessmentRequests { false }
    }
}
