package com.dralanex.home.util.extension

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides system bars inside activity (they show only temporarily on swipe, then hide automatically)
 */
fun Activity.hideSystemUI() {
    actionBar?.hide()
    // Content draws edge to edge, so bars revealed by a swipe overlay the layout instead of
    // resizing it.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    with(WindowCompat.getInsetsController(window, window.decorView)) {
        isAppearanceLightNavigationBars = true
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
