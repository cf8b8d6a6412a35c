/*
 * Maps StepNavigator links to a step list under the Courses tab, with stepId as the optional step
 * to focus.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction

class StepNavParser(
    scheme: String
) : PrefixDeepLinkParser(
    scheme = scheme,
    prefix = "StepNavigator"
) {
    override fun target(deepLink: String): UserInteraction.Deeplink? {
        // Both courseId and lessonId are required; otherwise the link is logged and ignored.
        val courseId = deepLink.intParameter("courseId")
        val lessonId = deepLink.intParameter("lessonId")
        // A non-integer value counts as missing, because intParameter yields null for it.
        if (courseId == null || lessonId == null) {
            Log.i("DeepLink", "Step nav deep link '$deepLink' needs both courseId and lessonId")
            return null
        }
        return UserInteraction.Deeplink.StepsList(
            focusId = deepLink.intParameter("stepId"),
            courseId = courseId,
            lessonId = lessonId,
            route = HomeTabs.Courses
        )
    }

}
