/*
 * Guards lesson navigation with a premium access check. It loads the lesson named by the
 * interaction and checks it against the user's info. If the user may not open it, the paywall is
 * launched. Otherwise the lesson goes to the caller's callback, which builds the navigation
 * target.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.isAccessibleForUser
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.ui.router.NavTarget

internal class LessonAccessibleDecorator(
    private val contentRepository: ContentRepository,
    private val userInfoRepository: UserInfoRepository,
    private val paywallLauncher: PaywallLauncher,
) {

    suspend fun withLessonAccessibleCheck(
        userInteraction: PremiumLessonInteraction,
        onCheckPassed: suspend (
            lesson: Lesson,
        ) -> NavTarget?,
    ): NavTarget? {
        // getOrThrow rethrows a failed lesson lookup to the caller, so in that case neither the
        // paywall nor the callback runs.
        val lesson = contentRepository.getLesson(userInteraction.lessonId).getOrThrow()

        // Lessons the user may not open lead to the paywall instead of navigating
        if (!userInfoRepository.isAccessibleForUser(lesson)) {
            paywallLauncher.launchPaywall(PaywallTrigger.PremiumContent)
            // Returning null here skips onCheckPassed, so no target is built for a blocked lesson.
            return null
        }

        return onCheckPassed(lesson)
    }
}
