/*
 * Lets React Native code open the assessment screen for a lesson and get back the answer it
 * returns. The call stores the promise, then starts the activity for a result with a fixed request
 * code. The listener registered at construction resolves that stored promise when a result with
 * this code arrives. If no activity is in front, the result is not OK, or the answer extra is
 * absent, the promise resolves with an empty string instead.
 */
package com.dralanex.piano.Bridges

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.assessment.AssessmentPageActivity

class AssessmentPageBridge(
    val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Only the latest call's promise is kept: calling again before a result arrives overwrites it,
     * so the earlier promise never resolves.
     */
    var promise: Promise? = null

    // Event Listener
    // On user select an option
    private val activityEventListener = object : BaseActivityEventListener() {
        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {
            // Results with any other request code are ignored, so they leave the stored promise
            // untouched.
            if (requestCode == ASSESSMENT_PAGE_ACTIVITY_RESULT_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    promise?.resolve(intent?.getStringExtra("answer") ?: "")
                } else {
                    promise?.resolve("")
                }
            }
        }
    }

    init {
        reactContext.addActivityEventListener(activityEventListener)
    }

    // Method from JS
    @ReactMethod
    fun showAssessmentPage(lessonName: String, promise: Promise) {
        this.promise = promise

        val activity = reactApplicationContext.currentActivity ?: run {
            SLog.e(
                AssessmentPageActivity.TAG,
                "Unable to start activity because there is no active activity"
            )
            promise.resolve("")
            return
        }
        val intent = AssessmentPageActivity.newIntent(
            reactApplicationContext,
            lessonName
        )
        activity.startActivityForResult(
            intent,
            ASSESSMENT_PAGE_ACTIVITY_RESULT_CODE
        )
    }

    companion object {
        private const val ASSESSMENT_PAGE_ACTIVITY_RESULT_CODE = 10007
    }

    override fun getName() = "AssessmentPageBridge"
}
