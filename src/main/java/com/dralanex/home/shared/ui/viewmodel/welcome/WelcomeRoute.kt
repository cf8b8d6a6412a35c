/*
 * Declares the Welcome screen's navigation route, which is pushed onto a navigation stack and
 * states its own orientation intent.
 */
package com.dralanex.home.shared.ui.viewmodel.welcome

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

/**
 * Welcome routes.
 */
sealed class WelcomeRoute : Route, OrientationAware, StackPresented {
  /**
   * Every route subclass inherits push presentation unless it overrides this value.
   */
  override val presentation: Presentation.Stack = Presentation.Stack.Push

  data object Landing : WelcomeRoute() {
    override val id = "Welcome"
    override val orientation = OrientationIntent.PortraitOnPhoneLandscapeOnTablet
  }
}
