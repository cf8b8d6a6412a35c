/*
 * Makes an activity full screen and keeps its screen on; both functions act on the activity's own
 * window and can be called separately.
 */
package com.dralanex.solsania.extension

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.hideSystemUI() {
    if (actionBar != null) {
        actionBar!!.hide()
    }
    // Lays content edge to edge, so the space the hidden bars leave is still drawn into.
    WindowCompat.setDecorFitsSystemWindows(window, /* decorFitsSystemWindows = */ false)
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    windowInsetsController.isAppearanceLightNavigationBars = true
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    // An edge swipe shows the bars only briefly, and then they hide again.
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun Activity.disableScreenDim() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
