/*
 * Exposes two promise-based methods to React Native JS under the module name
 * "AudioRecorderBridge". processAudioDataRecording resolves with null at once and does no work.
 * submitLog needs an Activity attached to the React context: with none it logs an error and
 * rejects with E_NO_ACTIVITY, otherwise it hands the Activity, user id and audio flag to the
 * LogSubmitter and resolves with null.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dralanex.solsania.util.logger.LogSubmitter
import com.dralanex.solsania.util.logger.SLog
import java.io.IOException

internal class AudioRecorderBridge(
    private val reactContext: ReactApplicationContext,
    private val logSubmitter: LogSubmitter = LogSubmitter()
) : ReactContextBaseJavaModule(reactContext) {

    private companion object {
        val TAG: String = AudioRecorderBridge::class.java.simpleName
    }

    override fun getName(): String = "AudioRecorderBridge"

    @ReactMethod
    fun processAudioDataRecording(promise:Promise) {
        promise.resolve(null)
    }

    @ReactMethod
    @Throws(IOException::class)
    fun submitLog(userId: String, ignoreAudio: Boolean, promise: Promise) {
        val activity = reactContext.currentActivity
        if (activity == null) {
            SLog.e(TAG, "Unable to submit logs as context is null")
            promise.reject("E_NO_ACTIVITY", "Unable to submit logs as context is null", null)
            return
        }

        SLog.i(TAG, "Submitting log for userId: $userId with ignoreAudio: $ignoreAudio")
        // The promise resolves as soon as sendLogs returns without throwing, so JS learns only
        // that the hand-off finished.
        logSubmitter.sendLogs(activity, userId, ignoreAudio)
        promise.resolve(null)
    }
}
