/*
 * Exposes a React Native module that asks Google Play for the in-app review flow and then launches
 * that flow over the current activity.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.play.core.review.ReviewManagerFactory

class StoreReview(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() =
        "StoreReview"

    /**
     * JavaScript reads these constants when the module is set up, and isAvailable is always
     * reported as true here.
     */
    override fun getConstants(): Map<String, Any> =
        mutableMapOf(
            "isAvailable" to true
        )

    @ReactMethod
    fun requestReview() {
        val manager = ReviewManagerFactory.create(reactApplicationContext)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                // The launch is skipped silently if there is no current activity or no review
                // result, and JavaScript gets no outcome in any case.
                reactApplicationContext.currentActivity?.let {
                    reviewInfo?.let { info ->
                        manager.launchReviewFlow(
                            it,
                            info
                        ).addOnCompleteListener {}
                    }
                }
            }
        }
    }
}
