/*
 * Native module "HomeEventEmitter" that defines the event names and payload keys for events sent
 * to JS. sendEvent posts an event through the RCTDeviceEventEmitter JS module of the React
 * context.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule

internal class HomeEventEmitter(
    private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Kotlin evaluates the default argument on each call, so every call without params gets its
     * own empty WritableNativeMap.
     */
    private fun sendEvent(eventName: String, params: WritableMap = WritableNativeMap()) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    override fun getName(): String {
        return "HomeEventEmitter"
    }

    /**
     * The strings JS sees are in rawValue and differ from the constant names, so pass rawValue,
     * not name, as the event name.
     */
    enum class EventKeys(val rawValue: String) {
        keyEventTracking("HomeEventTracking"),
        keyEventFunnelStepNavCloseButtonPressed("HomeEventFunnelStepNavCloseButtonPressed"),
        keyEventFunnelStepNavNextButtonPressed("HomeEventFunnelStepNavNextButtonPressed"),
        keyEventShowProfile("HomeEventShowProfile"),
        keyEventShowPaywall("HomeEventShowPaywall"),
        keyEventShowHybridLearning("HomeEventShowHybridLearning"),
        keyEventLessonAssessmentCompleted("HomeEventLessonAssessmentCompleted"),
        keyEventShowContactSupportPage("HomeEventShowContactSupportPage");
    }


    /**
     * Keys for entries inside an event's payload map, likewise read from rawValue.
     */
    enum class PayloadKeys(val rawValue: String) {
        keyPayloadTrigger("Trigger"),
        keyLessonAssessmentAnswer("Answer");
    }
}
