package com.dralanex.home.shared.ui.viewmodel.welcome

/**
 * Events emitted by the welcome screen to its host.
 */
sealed interface WelcomeViewOutput {
    /** User tapped "Start Playing" while both acceptances are given. */
    data object StartPlayingRequested : WelcomeViewOutput
}
