/*
 * Interactions that implement this interface expose a read-only integer lessonId.
 */
package com.dralanex.home.shared.ui.router.strategy

interface PremiumLessonInteraction {
    val lessonId: Int
}
