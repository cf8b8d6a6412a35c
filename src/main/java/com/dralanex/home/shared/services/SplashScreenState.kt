/*
 * Holds splash visibility, which starts as visible through initial().
 */
package com.dralanex.home.shared.services

data class SplashScreenState(
    val isSplashVisible: Boolean
) {
    companion object {
        fun initial(): SplashScreenState = SplashScreenState(
            isSplashVisible = true
        )
    }
}
