/*
 * Navigation route for one lesson's satisfaction screen. Data class equality and hashing use only
 * lessonId, because id, orientation and presentation are body properties with fixed values, so two
 * routes with the same lessonId are equal.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

data class LessonSatisfactionRoute(
    val lessonId: Int,
) : Route, OrientationAware, StackPresented {
    override val id: String = "LessonSatisfaction"
    /**
     * Every instance asks for landscape and a stack cover, whatever its lessonId.
     */
    override val orientation: OrientationIntent = OrientationIntent.Landscape
    override val presentation: Presentation.Stack = Presentation.Stack.Cover
}
