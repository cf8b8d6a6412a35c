package com.dralanex.home.shared.ui.viewmodel.welcome

/**
 * Actions emitted from the Welcome UI layer (View) to the view model.
 */
sealed class WelcomeAction {
  data object OpenPrivacyPolicy : WelcomeAction()

  data object OpenTermsAndConditions : WelcomeAction()

  data object TogglePrivacyAccepted : WelcomeAction()

  data object ToggleTermsAccepted : WelcomeAction()

  /**
   * The tracking interceptor records an analytics event for this action.
   */
  data object StartPlaying : WelcomeAction()
}
