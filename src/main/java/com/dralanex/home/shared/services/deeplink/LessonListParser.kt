/*
 * Maps LessonsPage links to a lesson list under the Courses tab, with lessonId as the optional
 * item to focus.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction

class LessonListParser(
    scheme: String
) : PrefixDeepLinkParser(
    scheme = scheme,
    prefix = "LessonsPage"
) {
    override fun target(deepLink: String): UserInteraction.Deeplink? {
        val courseId = deepLink.intParameter("courseId")
        if (courseId == null) {
            Log.i("DeepLink", "Lesson list deep link '$deepLink' has no courseId")
            return null
        }
        return UserInteraction.Deeplink.LessonList(
            focusId = deepLink.intParameter("lessonId"),
            courseId = courseId,
            route = HomeTabs.Courses
        )
    }
}
