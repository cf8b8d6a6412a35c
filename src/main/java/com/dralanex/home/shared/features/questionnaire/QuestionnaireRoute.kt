/*
 * Defines the questionnaire's navigation route. Every case is pushed onto the stack, and Main
 * carries the entry that opened it, defaulting to Onboarding.
 */
package com.dralanex.home.shared.features.questionnaire

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

/**
 * The questionnaire's route `Main(entry)`. The [entry] rides the route itself.
 */
sealed class QuestionnaireRoute : Route, OrientationAware, StackPresented {
    /** Pushed onto the stack. */
    override val presentation: Presentation.Stack = Presentation.Stack.Push

    data class Main(val entry: QuestionnaireEntry = QuestionnaireEntry.Onboarding) : QuestionnaireRoute() {
        /**
         * The id is fixed, so it does not vary with the entry value.
         */
        override val id: String = "Questionnaire"
        override val orientation: OrientationIntent = OrientationIntent.PortraitOnPhoneLandscapeOnTablet
    }
}
