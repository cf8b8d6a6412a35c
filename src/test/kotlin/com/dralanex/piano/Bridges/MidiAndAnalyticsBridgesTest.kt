/*
 * Each test gets its module from its package as React would, on a context built lazily from the
 * test application. settled hands a fresh JsPromise to a call and returns what it held when the
 * call returned, so it sees only settlements made during the call, and Unit for one still pending.
 * idle runs the main looper's queued work, which the MIDI and review tests need before reading
 * results. Events emitted to JS are collected in events for the MIDI test.
 */
package com.dralanex.piano.Bridges

import android.app.Activity
import android.app.Application
import android.media.midi.MidiReceiver
import android.os.Looper
import com.dralanex.solsania.view.midi.embeded.MediaMIDI
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Drives MidiProcessor, MixpanelBridge, FabricBridge and StoreReview as the JS side does, each made by its package. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MidiAndAnalyticsBridgesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val reactContext by lazy { ReactApplicationContext(app) }
    private val events = mutableListOf<Pair<String, Any?>>()

    /**
     * For example, settled(processor::start) gives null when start resolves with null before
     * returning.
     */
    private fun settled(call: (JsPromise) -> Unit) = JsPromise().also(call).value

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun midiProcessorReportsNoDevicesAndForwardsTheKeyboardsNotes() {
        reactContext.addJSEventListener { _, name, data -> events += name to data }
        val processor = MidiProcessorPackage().createNativeModules(reactContext).single() as MidiProcessor
        // Runs any main-looper work queued while the module was made, before the first call.
        idle()

        assertNull(settled(processor::start))
        // The supported events are read back as a ReadableArray of the three names, in this order.
        assertEquals(listOf("noteOn", "noteOff", "MIDISetupChange"), (settled(processor::supportedEvents) as ReadableArray).toArrayList())
        assertEquals(0, (settled(processor::getConnectedDevices) as ReadableArray).size())
        assertEquals(false, settled(processor::isBTLEMidiConnected))

        // What a connected keyboard sends to the opened ports: note-on C4, then (running status) velocity 0
        val midi = MidiProcessor::class.java.getDeclaredField("midi").apply { isAccessible = true }.get(processor)
        // Reflection reaches the processor's midi object and then its receiver, which the test
        // feeds bytes to as a connected keyboard would.
        val keyboard = MediaMIDI::class.java.getDeclaredField("midiReceiver").apply { isAccessible = true }.get(midi) as MidiReceiver
        // Five bytes from offset 0: 0x90, 60, 100 is a note-on at velocity 100; 60, 0 reuses that
        // status and, with velocity 0, is read as a note-off, so two events follow.
        keyboard.send(byteArrayOf(0x90.toByte(), 60, 100, 60, 0), 0, 5)
        idle()
        assertEquals(listOf("noteOn", "noteOff"), events.map { it.first })
        // Both events carry pitch 60, read back as the double 60.0 from the event map.
        assertEquals(listOf(60.0, 60.0), events.map { (it.second as ReadableMap).getDouble("pitch") })
        assertNull(settled(processor::stop))
    }

    @Test
    fun mixpanelBridgeIdentifiesSetsSuperPropertiesOnceAndResets() {
        // The package is given a token; the test reads super properties from
        // MixpanelAPI.getInstance with the same token, expecting the bridge's instance.
        val bridge = MixpanelBridgePackage("token-1", "http://127.0.0.1:9").createNativeModules(reactContext).single() as MixpanelBridge
        val mixpanel = MixpanelAPI.getInstance(app, "token-1", true)

        assertNull(settled { bridge.identify("learner-7", it) })
        assertEquals("learner-7", settled(bridge::getDistinctId))
        settled { bridge.setSuperProperties(Arguments.makeNativeMap(mapOf("plan" to "free")), null, it) }
        // The second call's true adds level but leaves plan as "free": properties already set are
        // kept, while new ones are added.
        settled { bridge.setSuperProperties(Arguments.makeNativeMap(mapOf("plan" to "premium", "level" to 2)), true, it) }
        assertEquals("free", mixpanel.superProperties.getString("plan"))
        // The integer 2 comes back as the double 2.0.
        assertEquals(2.0, mixpanel.superProperties.getDouble("level"), 0.0)

        bridge.reset()
        val distinctId = settled(bridge::getDistinctId) as String
        // reset drops the identified user, so the distinct id changes; UUID.fromString below
        // throws and fails the test if the new id is not a UUID.
        assertNotEquals("learner-7", distinctId)
        UUID.fromString(distinctId)
    }

    @Test
    fun fabricBridgeReachesAnalyticsAndCrashlytics() {
        val bridge = FabricBridgePackage().createNativeModules(reactContext).single() as FabricBridge
        val info = Arguments.makeNativeMap(mapOf("lesson" to 4, "done" to true))

        bridge.identifyUser("learner-7")
        bridge.trackEvent("lessonDone", info)
        bridge.setSuperEventProperties(info)
        bridge.recordError("net", 404, Arguments.makeNativeMap(mapOf("url" to "/x")))

        val analytics = Firebase.analytics
        assertEquals("learner-7" to "learner-7", analytics.userId to FirebaseCrashlytics.getInstance().userId)
        val (name, params) = analytics.loggedEvents.last()
        // Logged event parameters come back as strings, 4 as "4.0" and true as "true", while the
        // default parameters on the next line keep 4.0 and true as values.
        assertEquals("lessonDone" to listOf("4.0", "true"), name to listOf(params.get("lesson"), params.get("done")))
        assertEquals(listOf(4.0, true), listOf(analytics.defaultEventParameters!!.get("lesson"), analytics.defaultEventParameters!!.get("done")))
        val error = FirebaseCrashlytics.getInstance().recordedExceptions.last()
        // The error message joins the domain, the code and the metadata map with newlines.
        assertEquals("Domain: net\ncode: 404\nmetadata:{url=/x}", error.message)
        // The first stack frame names reactNative as its class and the error domain as its file.
        assertEquals("reactNative" to "net", error.stackTrace[0].className to error.stackTrace[0].fileName)
    }

    @Test
    fun storeReviewIsAvailableAndEndsSilentlyWithoutThePlayStore() {
        val review = StoreReviewPackage().createNativeModules(reactContext).single() as StoreReview
        // The constants report review as available even though the app is not installed from the
        // Play Store.
        assertEquals(true, review.constants["isAvailable"])

        reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        review.requestReview()
        idle()
        // After the request with an activity in front and the looper idled, nothing has been
        // started on the application.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
