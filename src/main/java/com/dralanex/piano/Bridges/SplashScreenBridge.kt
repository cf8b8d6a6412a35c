/*
 * Shows and removes the splash view. All state lives in the companion object, shared by every
 * module instance, and is touched only inside runOnUiThread blocks. animateSplashScreen starts
 * SplashLauncher and records the view it reports. hideSplash, which JavaScript reaches through
 * hide, removes that view in one of three ways: after a running SplashAnimationView finishes
 * stopping, at once, or after the launcher calls back once stopRequested is set. If hideSplash
 * runs when no view is recorded, its completion runs at once.
 */
package com.dralanex.piano.Bridges

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.dralanex.piano.SplashLauncher
import com.dralanex.piano.utils.SplashAnimationView

class SplashScreenBridge(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SplashScreenBridge"
    }

    private var reactContext : ReactApplicationContext = reactContext
    companion object {
        /**
         * This state is handed to SplashLauncher; hideSplash sets it to true to ask the launcher
         * to stop.
         */
        private val stopRequested = mutableStateOf(false)
        private var splashView: View? = null
        private var onStopComplete: (() -> Unit)? = null

        fun animateSplashScreen(activity: Activity) {

            UiThreadUtil.runOnUiThread {
                // Both values are reset, so a new launch starts with no pending stop and no
                // leftover callback.
                stopRequested.value = false
                onStopComplete = null
                SplashLauncher.launch(
                    activity,
                    stopRequested,
                    {
                        // onStopComplete is read when the launcher calls back, so it runs whatever
                        // hideSplash installed later, or does nothing if nothing was installed.
                        onStopComplete?.invoke()
                    },
                    { view ->
                        splashView = view
                    }
                )
            }
        }

        fun hideSplash(completion: (() -> Unit)? = null) {
            UiThreadUtil.runOnUiThread {
                val view = splashView
                // When no view was recorded, because the splash never launched or was already
                // hidden, completion still runs, so the JavaScript promise resolves.
                if (view == null) {
                    completion?.invoke()
                    return@runOnUiThread
                }

                // The view is detached only if it still has a ViewGroup parent, but the state is
                // cleared either way, so a later hideSplash takes the path where no view is
                // recorded.
                val finish = {
                    (view.parent as? ViewGroup)?.let { container ->
                        view.visibility = View.GONE
                        container.removeView(view)
                    }
                    splashView = null
                    onStopComplete = null
                    completion?.invoke()
                }

                if (view is SplashAnimationView) {
                    if (view.isAnimating()) {
                        view.stop {
                            finish()
                        }
                    } else {
                        finish()
                    }
                } else {
                    // Removal is deferred until the launcher reports that the stop has completed
                    onStopComplete = {
                        finish()
                    }
                    // This is set only after onStopComplete is installed, so the callback is in
                    // place before the stop is signalled.
                    stopRequested.value = true
                }
            }
        }
    }

    /**
     * The promise resolves with false only once the splash has been removed, so JavaScript can
     * await the end of the stop animation.
     */
    @ReactMethod private fun hide(promise: Promise) {
        hideSplash {
            promise.resolve(false)
        }
    }
}
