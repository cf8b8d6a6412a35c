/*
 * Connects the React Native JavaScript layer to the app's native services in both directions.
 * JavaScript calls the `@ReactMethod` functions, which either write settings into repositories
 * injected through Koin or run use cases on an IO coroutine and then settle the supplied
 * `Promise`. Native code calls the public lambda fields, and each of them sends a named event with
 * a map payload to JavaScript through `sendEvent`. Every event name comes from `EventKeys`.
 * `presentAppRatingDialogCallback` is the one callback that does not send an event; it starts the
 * Play in-app review flow instead.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.play.core.review.ReviewManagerFactory
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthData
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.domain.useCase.auth.DralanexLoginUseCase
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.domain.useCase.smp.GetSMPDeviceWiFiStatusUseCase
import com.dralanex.home.shared.entity.SoundOutputType
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.feature.subscriptions.RestorePurchasesUseCase
import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import com.dralanex.home.shared.services.deeplink.DeepLinkService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.piano.utils.toWriteableMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementing `KoinComponent` is what lets the `by inject()` fields below resolve dependencies
 * from the Koin container without passing them in through the constructor.
 */
class HomeBridge(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),
    KoinComponent {

    private companion object {
        /**
         * Sent as `plan` and `interval` when a premium status change is reported without
         * subscription details, as `setPremiumDebugOverride` does.
         */
        const val NOT_AVAILABLE = "NA"
        const val TAG_APP_RATING = "HomeBridge.AppRating"
    }

    /**
     * Each `by inject()` is lazy, so the dependency is looked up in Koin on first access; a
     * missing definition fails at that first use, not when the module is built.
     */
    private val userInfoRepository: UserInfoRepository by inject()
    private val appConfigRepository: AppConfigRepository by inject()
    private val trainerConfigRepository: TrainerConfigRepository by inject()
    private val deepLinkService: DeepLinkService by inject()
    private val dralanexLoginUseCase: DralanexLoginUseCase by inject()
    private val handleHostAppLogoutUseCase: HandleHostAppLogoutUseCase by inject()
    private val getSMPDeviceWiFiStatusUseCase: GetSMPDeviceWiFiStatusUseCase by inject()
    private val restorePurchasesUseCase: RestorePurchasesUseCase by inject()
    private val subscriptionStatusSync: SubscriptionStatusSync by inject()

    /**
     * The `rawValue` strings are the event names JavaScript subscribes to; the enum constant names
     * are never sent. Changing a `rawValue` silently breaks the listener on the JavaScript side.
     */
    enum class EventKeys(val rawValue: String) {
        keyEventTracking("HomeEventTracking"),
        keyEventFunnelStepNavCloseButtonPressed("HomeEventFunnelStepNavCloseButtonPressed"),
        keyEventFunnelStepNavNextButtonPressed("HomeEventFunnelStepNavNextButtonPressed"),
        keyEventShowProfile("HomeEventShowProfile"),
        keyEventShowKeyboardSettings("HomeEventShowKeyboardSettings"),
        keyEventShowHybridLearning("HomeEventShowHybridLearning"),
        keyEventLessonAssessmentCompleted("HomeEventLessonAssessmentCompleted"),
        keyEventShowContactSupportPage("HomeEventShowContactSupportPage"),
        keyEventReportAuthError("HomeEventReportAuthError"),
        keyEventSignOutRequested("HomeEventSignOutRequested"),
        keyEventAuthTokenReceived("HomeEventAuthTokenReceived"),
        keyEventResetTracking("HomeEventResetTracking"),
        keyEventSimulateJsFatal("HomeEventSimulateJsFatal"),
        keyEventPremiumStatusChanged("HomeEventPremiumStatusChanged"),
        keyEventOffersFinished("HomeEventOffersFinished")
    }
    /**
     * Keys used inside event payload maps; currently only the lesson assessment answer.
     */
    enum class PayloadKeys(val rawValue: String) {
        keyLessonAssessmentAnswer("Answer")
    }

    /**
     * JavaScript looks the module up by this string, so it must match the name used on the
     * JavaScript side.
     */
    override fun getName(): String {
        return "HomeBridge"
    }
    /**
     * Callbacks like this one take no arguments and send their event with the empty default map as
     * the payload.
     */
    val onShowProfileCallback = {  -> this.sendEvent(EventKeys.keyEventShowProfile.rawValue)  }
    val onShowKeyboardSettingsCallback = {  -> this.sendEvent(EventKeys.keyEventShowKeyboardSettings.rawValue)  }
    val onShowHybridLearningCallback = {  -> this.sendEvent(EventKeys.keyEventShowHybridLearning.rawValue)  }
    val onShowContactSupportPageCallback = {  -> this.sendEvent(EventKeys.keyEventShowContactSupportPage.rawValue)  }
    /**
     * The `when` covers every `LessonAssessmentAnswer` constant without an `else`, so a new
     * constant stops compilation here until it gets a string. For example, `GOOD` sends `{Answer:
     * "good"}`.
     */
    val onLessonAssessmentCompletedCallback = { lessonAssessmentAnswer: LessonAssessmentAnswer -> this.sendEvent(EventKeys.keyEventLessonAssessmentCompleted.rawValue, WritableNativeMap().apply { putString(PayloadKeys.keyLessonAssessmentAnswer.rawValue, when (lessonAssessmentAnswer) {
        LessonAssessmentAnswer.NOT_GREAT -> "notGreat"
        LessonAssessmentAnswer.GOOD -> "good"
        LessonAssessmentAnswer.EXCELLENT -> "excellent"
    }) }) }
    /**
     * The tracking properties are converted with `toWriteableMap` so arbitrary values can cross
     * the bridge.
     */
    val onEventTracking = { properties: Map<String, Any?> -> this.sendEvent(EventKeys.keyEventTracking.rawValue, properties.toWriteableMap()) }
    val onStepNavCloseRequestedCallback = {  -> this.sendEvent(EventKeys.keyEventFunnelStepNavCloseButtonPressed.rawValue)  }
    val onStepNavNextRequestedCallback = {  -> this.sendEvent(EventKeys.keyEventFunnelStepNavNextButtonPressed.rawValue)  }
    val onReportAuthErrorCallback = {  -> this.sendEvent(EventKeys.keyEventReportAuthError.rawValue)  }
    val onSignOutRequestedCallback = {  -> this.sendEvent(EventKeys.keyEventSignOutRequested.rawValue)  }
    val onAuthTokenReceived = { userId: String, email: String, newsletterConsent: Boolean? -> this.sendEvent(EventKeys.keyEventAuthTokenReceived.rawValue, WritableNativeMap().apply {
        putString("userId", userId)
        putString("email", email);
        newsletterConsent?.let { putBoolean("newsletterConsent", it) }
    }) }
    /**
     * Uses the same four keys as the map that `refreshSubscriptionStatus` resolves, so JavaScript
     * can read pushed and pulled status the same way.
     */
    val onPremiumStatusChanged = { isPremium: Boolean, isTrial: Boolean, plan: String, interval: String -> sendEvent(EventKeys.keyEventPremiumStatusChanged.rawValue, WritableNativeMap().apply {
        putBoolean("isPremium", isPremium)
        putBoolean("isTrial", isTrial)
        putString("plan", plan)
        putString("interval", interval)
    }) }
    val onOffersFinished = { requestId: String, purchased: Boolean -> sendEvent(EventKeys.keyEventOffersFinished.rawValue, WritableNativeMap().apply {
        putString("requestId", requestId)
        putBoolean("purchased", purchased)
    }) }
    val onSimulateJsFatal = {  -> this.sendEvent(EventKeys.keyEventSimulateJsFatal.rawValue)  }
    val onResetTracking = {  -> this.sendEvent(EventKeys.keyEventResetTracking.rawValue)  }

    /**
     * Shared by every asynchronous bridge method, so use cases run on IO threads and do not block
     * the bridge thread. Their promises are settled from those IO threads.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Defaulting to an empty map means payload-free events still carry a map, never null.
     */
    private fun sendEvent(eventName: String, params: WritableMap = WritableNativeMap()) {
        this.reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
    // Forwards a deep link to the DeepLinkService
    @ReactMethod
    fun handleDeepLink(deepLink: String) {
        // Ensure deep link processing runs on the main thread
        UiThreadUtil.runOnUiThread {
            deepLinkService.handleDeepLink(deepLink)
        }
    }
    @ReactMethod
    fun canHandleDeepLink(deepLink: String, promise: Promise) {
        // Answered synchronously on the calling thread, unlike `handleDeepLink`, which hops to the
        // UI thread.
        promise.resolve(deepLinkService.canHandleDeepLink(deepLink))
    }
    
    // Restores purchases through RestorePurchasesUseCase. The promise resolves to the
    // boolean result, or rejects with RESTORE_PURCHASES_ERROR on failure.
    @ReactMethod
    fun restorePurchases(promise: Promise) {
        coroutineScope.launch {
            // `fold` splits the returned `Result`: the success value becomes the promise value,
            // and the failure is logged and rejected with a fixed code.
            restorePurchasesUseCase().fold(
                onSuccess = { promise.resolve(it) },
                onFailure = {
                    Log.e(it)
                    promise.reject("RESTORE_PURCHASES_ERROR", it.message, it)
                }
            )
        }
    }

    // Refreshes the subscription status. Resolves to the new status as a map, or null when
    // no status is available; rejects on failure.
    @ReactMethod
    fun refreshSubscriptionStatus(promise: Promise) {
        coroutineScope.launch {
            try {
                val status = subscriptionStatusSync.refresh()
                // A null status resolves the promise with null, not a rejection.
                promise.resolve(status?.let { s ->
                    WritableNativeMap().apply {
                        putBoolean("isPremium", s.isPremium)
                        putBoolean("isTrial", s.isTrial)
                        putString("plan", s.plan)
                        putString("interval", s.interval)
                    }
                })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(e)
                promise.reject(e)
            }
        }
    }

    // Overrides `isPremium` for debugging. Pass `null` to clear the override.
    @ReactMethod
    fun setPremiumDebugOverride(isPremium: Boolean?) {
        // After the override is applied, the status is re-read from the repository and pushed to
        // JavaScript. Plan and interval are unknown on this path, so
        // `setPremiumDebugOverride(true)` sends whatever `isPremium` and `isTrial` now hold, with
        // `plan` and `interval` both set to "NA".
        userInfoRepository.setIsPremiumDebugOverride(isPremium)
        onPremiumStatusChanged(
            userInfoRepository.isPremium.value,
            userInfoRepository.isTrial.value,
            NOT_AVAILABLE,
            NOT_AVAILABLE
        )
    }

    @ReactMethod
    fun setDebug(isDebug: Boolean) {
        appConfigRepository.setIsDebug(isDebug)
    }

    // Host-supplied experiment assignments.
    @ReactMethod
    fun setExperiments(experiments: ReadableMap) {
        // `toHashMap` turns the bridge map into Kotlin values, and `toMap` hands the repository a
        // read-only `Map`.
        appConfigRepository.setExperiments(experiments.toHashMap().toMap())
    }

    @ReactMethod
    fun setUseTrainerMock(useTrainerMock: Boolean) {
        trainerConfigRepository.useTrainerMock = useTrainerMock
    }

    @ReactMethod
    fun setGenerateMidiSound(generateMidiSound: Boolean) {
        trainerConfigRepository.generateMidiSound = generateMidiSound
    }

    @ReactMethod
    fun setInputTypeIsMidi(inputTypeIsMidi: Boolean) {
        trainerConfigRepository.inputDeviceType =
            if (inputTypeIsMidi) TrainerInputDeviceType.MIDI else TrainerInputDeviceType.ACOUSTIC
    }

    // Raws match TrainerInputDeviceType names; anything other than MIDI maps to ACOUSTIC.
    @ReactMethod
    fun setInputDeviceType(inputDeviceType: String) {
        // Comparing after `uppercase()` makes the check case-insensitive: "midi" and "Midi" both
        // give MIDI, while "usb" gives ACOUSTIC.
        val type = if (inputDeviceType.uppercase() == "MIDI")
            TrainerInputDeviceType.MIDI
        else
            TrainerInputDeviceType.ACOUSTIC
        trainerConfigRepository.inputDeviceType = type
    }

    // Maps the raw sound output type to SoundOutputType; unknown values fall back to HEADPHONES.
    @ReactMethod
    fun setSoundOutputType(soundOutputType: String) {
        // For example, "builtIn" becomes BUILTIN, "midiController" becomes MIDICONTROLLER, and
        // "speaker" falls through to HEADPHONES.
        val type = when (soundOutputType.uppercase()) {
            "MIDICONTROLLER" -> SoundOutputType.MIDICONTROLLER
            "BUILTIN" -> SoundOutputType.BUILTIN
            else -> SoundOutputType.HEADPHONES
        }
        trainerConfigRepository.soundOutputType = type
    }

    // Dralanex auth bridge. loggedIn=true logs in with the supplied JWT;
    // loggedIn=false triggers a logout.
    @ReactMethod
    private fun updateAuthData(data: ReadableMap, promise: Promise) {
        coroutineScope.launch {
            try {
                // A missing `loggedIn` key makes `getBoolean` throw; the catch below turns that
                // into a rejected promise.
                if (data.getBoolean("loggedIn")) {
                    // With `loggedIn` true but no `jwtToken`, `requireNotNull` throws with this
                    // message, which reaches JavaScript through `reject`. `userId` may be null and
                    // is passed on as is.
                    val token = requireNotNull(data.getString("jwtToken")) {
                        "jwtToken must be provided when logged in"
                    }
                    dralanexLoginUseCase(
                        DralanexAuthData(
                            token,
                            data.getString("userId")
                        )
                    )
                } else {
                    handleHostAppLogoutUseCase()
                }
                // Resolves only after the login or logout use case has returned; JavaScript gets
                // no value, only completion.
                promise.resolve(null)
            } catch (e: Throwable) {
                Log.e(e)
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    private fun configureLogging() {
        // Intentionally empty.
    }

    @ReactMethod
    private fun configureAudioSetupTracker() {
        // Intentionally empty.
    }

    // Queries the host SMP for the device's WiFi status. Resolves to the boolean result,
    // or rejects with WIFI_STATUS_ERROR on failure.
    @ReactMethod
    fun getSMPDeviceWiFiStatus(promise: Promise) {
        coroutineScope.launch {
            try {
                // The use case reports ordinary failures through its `Result`. The outer catch
                // handles anything the call itself throws, and both paths reject with the same
                // code.
                getSMPDeviceWiFiStatusUseCase()
                    .onSuccess { status ->
                        promise.resolve(status)
                    }
                    .onFailure { error ->
                        Log.e(error)
                        promise.reject("WIFI_STATUS_ERROR", error.message, error)
                    }
            } catch (e: Throwable) {
                Log.e(e)
                promise.reject("WIFI_STATUS_ERROR", e.message, e)
            }
        }
    }

    /**
     * Needs the current Activity, because `launchReviewFlow` must be attached to one. Without it,
     * the callback only logs and returns.
     */
    val presentAppRatingDialogCallback: () -> Unit = {
        val activity = reactContext.currentActivity
        if (activity == null) {
            Log.i(TAG_APP_RATING, "No current Activity; skipping.")
        } else {
            val manager = ReviewManagerFactory.create(reactContext)
            // `requestReviewFlow` is asynchronous; the listener runs once the request finishes and
            // launches the flow with the obtained `ReviewInfo`.
            manager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i(TAG_APP_RATING, "Calling launchReviewFlow \u2014 sheet visibility is OS-controlled.")
                    // The Play library decides whether the sheet actually appears, so a successful
                    // call does not mean the user saw a prompt.
                    manager.launchReviewFlow(activity, task.result)
                } else {
                    // The exception or its message may be null, in which case "null" is logged.
                    val message = task.exception?.message
                    Log.i(TAG_APP_RATING, "requestReviewFlow failed: $message")
                }
            }
        }
    }

    init {
        // Both calls run during construction; their bodies are currently empty.
        configureLogging()
        configureAudioSetupTracker()
    }
}
