/*
 * Exposes a React Native module that launches the lesson activity from JavaScript and relays
 * native events back to it. Construction starts three things: routing of SLog entries to
 * Crashlytics or logcat, an audio setup tracker whose input and output route changes become JS
 * events, and a callback set stored on Dralanex1InterfaceWrapper. navigateToStep builds a
 * DralanexActivityConfig from the JS config map, keeps the promise and starts the activity, and
 * the navigation callback later resolves that promise. Every collector runs in the injected scope,
 * which invalidate cancels.
 */
package com.dralanex.piano.Bridges

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.piano.utils.NavigationCallback
import com.dralanex.piano.utils.DralanexNativeException
import com.dralanex.piano.utils.extensions.getDouble
import com.dralanex.piano.utils.extensions.getDoubleOrNull
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.app.ContentConfig
import com.dralanex.solsania.app.Lesson
import com.dralanex.solsania.app.LessonStepType
import com.dralanex.solsania.app.RecordingConfiguration
import com.dralanex.solsania.app.Dralanex1Interface
import com.dralanex.solsania.app.Dralanex1InterfaceWrapper
import com.dralanex.solsania.app.DralanexActivity
import com.dralanex.solsania.app.DralanexActivityConfig
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.service.environment.EnvironmentType
import com.dralanex.solsania.util.logger.LogEntry
import com.dralanex.solsania.util.logger.LogRecorder
import com.dralanex.solsania.util.logger.LogSubmitter
import com.dralanex.solsania.util.logger.SLog
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class Dralanex2Bridge(
    reactContext: ReactApplicationContext,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val logSubmitter: LogSubmitter = LogSubmitter(),
    private val logRecorder: LogRecorder = LogRecorder,
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Pending navigation promise, written by navigateToStep and read and cleared by the navigation
     * callback; it is null while no navigation is waiting.
     */
    var promise: Promise? = null
    /**
     * Assigned in init and used to find the current activity and the external files directory, and
     * to reach the JS event emitter.
     */
    var context: ReactApplicationContext

    /**
     * The order matters here. Log forwarding is collected before the tracker starts, so its log
     * lines are already captured. The Dralanex1 interface is installed last, once this instance is
     * fully set up.
     */
    init {
        this.context = reactContext

        configureFirebaseLogging()
        configureAudioSetupTracker()
        configureDralanex1Interface()
    }

    /**
     * JavaScript finds the module under this string, not under the class name, so the two can be
     * renamed independently.
     */
    override fun getName() = "Skoove2Bridge"

    override fun invalidate() {
        // Cancelling the scope stops the SLog and device-route collectors launched in init, so
        // they stop emitting events after the module is torn down.
        scope.cancel()
        super.invalidate()
    }

    @ReactMethod
    fun startAudioSetupTracking(promise: Promise) {
        promise.resolve(null)
    }

    @ReactMethod
    fun navigateToStep(
        quincyPath: String,
        config: ReadableMap,
        experiments: ReadableMap,
        promise: Promise,
    ) {
        // A launch needs a foreground activity; without one the promise is rejected and no other
        // state is touched.
        val activity = this.context.currentActivity

        if (activity == null) {
            SLog.e(TAG, "Unable to start activity because there is no active activity")
            promise.reject("E_NO_ACTIVITY", "Unable to start activity because there is no active activity", null)
            return
        }

        // Recorded logs are cleared each time a new step is launched.
        logRecorder.deleteLogs(activity)

        // Null when the external files directory cannot be resolved; the call is then rejected
        // with E_NO_STORAGE before the promise is stored, so the navigation callback never sees
        // it.
        val stepDirectory =
            getStepDirectory(quincyPath) ?: kotlin.run {
                promise.reject("E_NO_STORAGE", "External storage is unavailable", null)
                return
            }

        // A missing key reads as false, so the JS side may omit any of these flags.
        val isMidiInput = config.configBooleanGetter("inputTypeMidi")
        val shouldGenerateMidiSound = config.configBooleanGetter("generateMidiSound")
        val isDevModeOn = config.configBooleanGetter("debugMode")

        // JS numbers arrive as doubles, and toInt truncates them before they become strings: 12.0
        // becomes "12". A missing stepId falls back to -1.0 and becomes "-1".
        val lesson =
            Lesson(
                courseId = config.getDouble("courseId").toInt().toString(),
                lessonId = config.getDouble("lessonId").toInt().toString(),
                stepId = config.getDouble("stepId", -1.0).toInt().toString(),
                lessonTitle = config.getString("lessonTitle") ?: "No lesson title",
                // This config names no step type; FULL_SCORE is the plain step (no video, keys or
                // play-in-time mode).
                stepType = LessonStepType.FULL_SCORE,
            )

        // debugMode drives both the environment and the isDebug flag passed to
        // Configuration.create.
        val environment =
            if (isDevModeOn) {
                EnvironmentType.DEVELOPMENT
            } else {
                EnvironmentType.PRODUCTION
            }

        // Steps launched through this bridge record neither audio nor events.
        val recordingConfiguration =
            RecordingConfiguration(
                audioRecording = false,
                eventRecording = false,
            )

        // eddieSongId is optional and stays null when absent, rather than defaulting to a number.
        val contentConfig =
            ContentConfig(
                quincyReleaseTag = config.getString("quincyReleaseTag"),
                eddieSongId = config.getDoubleOrNull("eddieSongId")?.toInt(),
            )

        // quincyPath serves both as the step id here and as a folder in the recording path. The
        // copy sets quincyHostOverride to the JVM system property's value, which
        // System.getProperty returns as null when the property is unset.
        val dralanexActivityConfig =
            DralanexActivityConfig(
                lessonStepId = quincyPath,
                configuration =
                    Configuration.create(
                        context = this.context,
                        environment = environment,
                        dataRecordingRootFolder = stepDirectory,
                        recordingConfiguration = recordingConfiguration,
                        isDebug = isDevModeOn,
                        processingType = if (isMidiInput) MirgaProcessingType.MIDI else MirgaProcessingType.AUDIO,
                        generateMidiSound = shouldGenerateMidiSound,
                        mixpanelExperiments = experiments.toHashMap(),
                        contentConfig = contentConfig,
                        lesson = lesson,
                    ).copy(quincyHostOverride = System.getProperty(com.dralanex.piano.MainApplication.SERVER_URL_PROPERTY)),
            )

        val intent =
            DralanexActivity.newIntent(
                context = this.context,
                configuration = dralanexActivityConfig,
            )

        // Only one navigation promise is held at a time. The Dralanex1Interface callback resolves it
        // with the mapped navigation reason and then clears it. A later call replaces the stored
        // promise before the earlier one is resolved.
        this.promise = promise

        // The promise is already stored when the activity starts, so a navigation callback raised
        // by that activity can find it.
        activity.startActivity(intent)
    }

    /**
     * The path is the external files directory, then a recordings folder, then quincyPath, then a
     * fresh random UUID, so each launch gets its own folder. If the directory or its path is null,
     * the whole chain yields null.
     */
    private fun getStepDirectory(quincyPath: String) =
        context
            .getExternalFilesDir("")
            ?.path
            ?.withTrailingSlash()
            ?.let { "${it}recordings".withTrailingSlash() }
            ?.let { "$it${quincyPath.withTrailingSlash()}${UUID.randomUUID()}" }

    @ReactMethod
    fun processAudioDataRecording(promise: Promise) {
        promise.resolve(null)
    }

    /**
     * Checks hasKey first so a missing key yields false instead of reaching getBoolean; a present
     * key is returned as stored.
     */
    private fun ReadableMap.configBooleanGetter(key: String): Boolean = this.hasKey(key) && this.getBoolean(key)

    /**
     * Overwrites the process-wide holder, so the most recently built bridge receives every
     * callback. Tracking, UI tracking and progress maps are converted with makeNativeMap and
     * emitted as events. A navigation reason is dropped when no promise is pending, and
     * trainer-running changes are only logged.
     */
    private fun configureDralanex1Interface() {
        Dralanex1InterfaceWrapper.dralanex1Interface =
            Dralanex1Interface(
                trackingCallback = { params ->
                    SLog.d(TAG, "Did receive tracking result $params")
                    val reactParams: WritableMap = Arguments.makeNativeMap(params)
                    sendEvent(keyEventTracking, reactParams)
                },
                uiTrackingCallback = { params ->
                    SLog.d(TAG, "Did receive ui tracking result $params")
                    val reactParams: WritableMap = Arguments.makeNativeMap(params)
                    sendEvent(keyEventUITracking, reactParams)
                },
                activityProgressCallback = { params ->
                    SLog.d(TAG, "Did receive activity progress result $params")
                    val reactParams: WritableMap = Arguments.makeNativeMap(params)
                    sendEvent(kEventUserProgress, reactParams)
                },
                navigationCallback = { reason ->
                    val promise = this.promise ?: return@Dralanex1Interface
                    val mappedReason = NavigationCallback.mapNavigationReasonToReactNavigationCallback(reason)
                    promise.resolve(mappedReason)
                    this.promise = null
                },
                trainerRunningCallback = { trainerRunning ->
                    SLog.d(TAG, "Did receive trainer running result: $trainerRunning")
                },
            )
    }

    /**
     * Starts the tracker with this bridge's scope, forwards each input and output route change as
     * an event carrying the device type and name, then stores the tracker on
     * Dralanex1InterfaceWrapper.
     */
    private fun configureAudioSetupTracker() {
        val tracker = AudioSetupTracker(scope = scope)
        tracker.start(context)

        // Collection is launched in the bridge scope, so it ends when invalidate cancels that
        // scope.
        tracker.getInputDeviceStream()
            .onEach {
                SLog.d(TAG, "Did change input route to: $it")

                val params =
                    mapOf(
                        "type" to it.type,
                        "name" to it.name,
                    )

                val reactParams: WritableMap = Arguments.makeNativeMap(params)
                sendEvent(inputDeviceChanged, reactParams)
            }.launchIn(scope)

        tracker.getOutputDeviceStream()
            .onEach {
                SLog.d(TAG, "Did change output route to: $it")
                val params =
                    mapOf(
                        "type" to it.type,
                        "name" to it.name,
                    )

                val reactParams: WritableMap = Arguments.makeNativeMap(params)
                sendEvent(outputDeviceChanged, reactParams)
            }.launchIn(scope)

        Dralanex1InterfaceWrapper.audioSetupTracker = tracker
    }

    /**
     * Severity decides the destination. ERROR becomes a Crashlytics non-fatal, wrapped in
     * DralanexNativeException when no throwable is attached. INFO becomes a Crashlytics breadcrumb,
     * DEBUG goes to logcat only, and any other severity is dropped.
     */
    private fun configureFirebaseLogging() {
        // ERROR entries without a throwable pass formatted(true) and formatted(false) as the two
        // exception arguments, and INFO breadcrumbs use formatted(false).
        SLog.stream
            .onEach {
                when (it.severity) {
                    LogEntry.Severity.ERROR -> {
                        val error = it.error
                        if (error != null) {
                            FirebaseCrashlytics.getInstance().recordException(error)
                        } else {
                            val nativeException =
                                DralanexNativeException(it.formatted(true), it.formatted(false))
                            FirebaseCrashlytics.getInstance().recordException(nativeException)
                        }
                    }

                    LogEntry.Severity.INFO -> {
                        FirebaseCrashlytics.getInstance().log(it.formatted(false))
                    }

                    LogEntry.Severity.DEBUG -> {
                        // DEBUG writes the raw message, not the formatted text used for the other
                        // severities.
                        Log.d(TAG, it.message)
                    }

                    else -> {}
                }
            }.launchIn(scope)
    }

    private fun sendEvent(
        eventName: String,
        params: WritableMap,
    ) {
        // Without an active Catalyst instance there is no JS side to receive the event, so it is
        // dropped and the caller gets no signal.
        val hasActiveCatalystInstance = context.hasActiveCatalystInstance()

        if (!hasActiveCatalystInstance) {
            // Todo add error to be returned to the user
            return
        }

        // Delivered to the JS listeners subscribed under eventName.
        context
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    @ReactMethod
    @Throws(IOException::class)
    fun submitLog(
        userId: String,
        ignoreAudio: Boolean,
        promise: Promise,
    ) {
        // This local holds the current activity and shadows the context property for the rest of
        // the method; a missing activity rejects with E_NO_ACTIVITY.
        val context = this.context.currentActivity
        if (context == null) {
            SLog.e(TAG, "Unable to submit logs as context is null")
            promise.reject("E_NO_ACTIVITY", "Unable to submit logs as context is null", null)
            return
        }

        SLog.i(TAG, "Submitting log for userId: $userId with ignoreAudio: $ignoreAudio")

        // The promise resolves with null once sendLogs returns and carries no delivery result.
        logSubmitter.sendLogs(context, userId, ignoreAudio)
        promise.resolve(null)
    }

    /**
     * Event names sent to JavaScript must match the names its listeners subscribe to; TAG labels
     * both SLog and logcat output.
     */
    private companion object {
        val TAG: String = Dralanex2Bridge::class.java.simpleName

        const val kEventNonFatalError = "Skoove2NonFatalError"

        const val outputDeviceChanged = "outputDeviceChanged"

        const val inputDeviceChanged = "inputDeviceChanged"

        const val keyEventTracking = "Skoove2EventTracking"

        const val keyEventUITracking = "Skoove2EventUITracking"

        const val kEventUserProgress = "Skoove2EventUserProgress"
    }
}
