/*
 * Puts an activity into immersive mode: it hides the action bar and the system bars, and a swipe
 * shows the bars for a short time.
 */
package com.dralanex.piano.utils.extensions

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.hideSystemUI() {
    actionBar?.hide()

    // Passing false lets content draw under the system bars instead of being inset by them.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightNavigationBars = true
        // hide the system bar for immersive mode
        hide(WindowInsetsCompat.Type.systemBars())

        systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
