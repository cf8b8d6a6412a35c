/*
 * Exposes a single command that hides the splash screen.
 */
package com.dralanex.home.shared.services

interface SplashScreenService {
    fun hide()
}
