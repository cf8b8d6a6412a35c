/*
 * Places a full-screen splash animation on top of an Activity's content. The view is created,
 * starts playing the splash animation and jingle resources, and is handed to the caller through
 * setSplashView before it is attached.
 */
package com.dralanex.piano

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.MutableState
import com.dralanex.piano.utils.SplashAnimationView

object SplashLauncher {

    fun launch(
        activity: Activity,
        stopRequested: MutableState<Boolean>,
        onStopped: () -> Unit,
        setSplashView: (View?) -> Unit      // To save a reference to the splash screen
    ) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )

        val splashAnimationView = SplashAnimationView(activity).apply {
            play(R.raw.splash_screen, R.raw.splash_jingle)
            // Keep the same id, layout transition null
            id = R.id.bootsplash_layout_id
            // Setting layoutTransition to null turns off animated changes when children of this
            // view group are added or removed.
            layoutTransition = null
        }
        setSplashView(splashAnimationView)

        // addContentView layers the splash over the existing content instead of replacing it,
        // filling the parent in both directions.
        activity.addContentView(splashAnimationView, params)
    }
}
