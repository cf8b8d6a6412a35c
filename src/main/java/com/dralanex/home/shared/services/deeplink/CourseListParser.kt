/*
 * Maps CoursesPage links to a course list; courseId is optional, so a missing or non-integer value
 * gives a null id.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction

class CourseListParser(
    scheme: String
) : PrefixDeepLinkParser(
    scheme = scheme,
    prefix = "CoursesPage"
) {
    override fun target(deepLink: String) = UserInteraction.Deeplink.CourseList(
        deepLink.intParameter("courseId")
    )
}
