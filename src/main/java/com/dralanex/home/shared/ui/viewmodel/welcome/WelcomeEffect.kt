package com.dralanex.home.shared.ui.viewmodel.welcome

/**
 * Effects emitted by the Welcome view model to the UI layer or parent module.
 *
 * Effects are fire-and-forget actions that don't modify the view model state directly.
 */
sealed class WelcomeEffect {
  /**
   * Wraps a WelcomeViewOutput meant for the parent module rather than the UI.
   */
  data class Output(val output: WelcomeViewOutput) : WelcomeEffect()

  data class OpenUrl(val url: String) : WelcomeEffect()

  data class StartAuth(val consent: Boolean) : WelcomeEffect()
}
