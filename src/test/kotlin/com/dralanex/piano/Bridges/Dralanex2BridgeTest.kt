/*
 * JsPromise records what a promise handed to a bridge method settled with, and HostAudioOutput
 * shadows AudioSystem so that the primary output reports a fixed sampling rate and frame count.
 * The test calls navigateToStep first with no activity in front, then with one, and checks the
 * configuration parcelled into the DralanexActivity intent. It then drives the trainer's tracking
 * and navigation callbacks through the interface the bridge stored in Dralanex1InterfaceWrapper.
 * tearDown clears that wrapper's static fields, so nothing set by one test is still there in the
 * next.
 */
package com.dralanex.piano.Bridges

import android.app.Activity
import android.app.Application
import android.media.AudioSystem
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.app.ContentConfig
import com.dralanex.solsania.app.Dralanex1InterfaceWrapper
import com.dralanex.solsania.app.DralanexActivity
import com.dralanex.solsania.app.DralanexActivityConfig
import com.dralanex.solsania.app.Lesson
import com.dralanex.solsania.app.LessonStepType
import com.dralanex.solsania.app.NavigationReason
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioSystem

/** What a JS promise handed to a @ReactMethod settled with (Unit while pending). */
class JsPromise : Promise {
    /**
     * Unit rather than null marks a pending promise, because several bridges resolve with null and
     * a test must tell that apart from no settlement.
     */
    var value: Any? = Unit
    override fun resolve(value: Any?) { this.value = value }
    /**
     * The throwable wins over the message and the code is dropped, so a rejection without a
     * throwable reads back as its message text.
     */
    override fun reject(code: String, message: String?, throwable: Throwable?) { value = throwable ?: message }
    override fun reject(throwable: Throwable) { value = throwable }
}

/** The host device's primary audio output (Robolectric's has none), which the trainer's configuration reads. */
@Implements(AudioSystem::class)
class HostAudioOutput : ShadowAudioSystem() {
    companion object {
        /**
         * Every test that lists this shadow in its Config sees these values instead of
         * Robolectric's.
         */
        @JvmStatic @Implementation fun getPrimaryOutputSamplingRate() = 48000

        @JvmStatic @Implementation fun getPrimaryOutputFrameCount() = 192
    }
}

/** Drives Dralanex2Bridge as the JS side does: navigates to a step and waits for the trainer's navigation reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HostAudioOutput::class])
class Dralanex2BridgeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Both fields are static, so they are cleared after each test whether or not it passed.
        Dralanex1InterfaceWrapper.dralanex1Interface = null
        Dralanex1InterfaceWrapper.audioSetupTracker = null
    }

    @Test
    fun navigateToStepStartsTheTrainerAndItsNavigationReasonResolvesThePromise() {
        val reactContext = ReactApplicationContext(app)
        val events = mutableListOf<Pair<String, Any?>>()
        // The listener appends each event the bridge emits to JS as a name and data pair, in the
        // order emitted.
        reactContext.addJSEventListener { _, name, data -> events += name to data }
        val bridge = Dralanex2BridgePackage().createNativeModules(reactContext).single() as Dralanex2Bridge
        // courseId is an integer and lessonId a double, yet the Lesson below holds "3" and "12":
        // both numbers become ids without a decimal part.
        val config = Arguments.makeNativeMap(
            mapOf("courseId" to 3, "lessonId" to 12.0, "lessonTitle" to "Chords", "inputTypeMidi" to true, "quincyReleaseTag" to "r1"),
        )
        val navigation = JsPromise()

        // No activity in front: nothing starts, the promise is rejected
        val noActivity = JsPromise()
        // The promise is rejected with a message and no throwable, so JsPromise keeps the message
        // string.
        bridge.navigateToStep("course/step-1", config, Arguments.createMap(), noActivity)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("Unable to start activity because there is no active activity", noActivity.value)

        reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The extra map passed here comes back in the configuration's mixpanelExperiments.
        bridge.navigateToStep("course/step-1", config, Arguments.makeNativeMap(mapOf("variant" to "b")), navigation)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DralanexActivity::class.java.name, intent.component?.className)
        val started = intent.getParcelableExtra<DralanexActivityConfig>("config")!!
        assertEquals("course/step-1", started.lessonStepId)
        assertEquals(Lesson("3", "12", "-1", "Chords", LessonStepType.FULL_SCORE), started.configuration.lesson)
        // inputTypeMidi true selects MIDI processing.
        assertEquals(MirgaProcessingType.MIDI, started.configuration.mirgaConfig.processingType)
        // quincyReleaseTag "r1" becomes the first field of ContentConfig, with the second left
        // null.
        assertEquals(ContentConfig("r1", null), started.configuration.contentConfig)
        assertEquals(mapOf("variant" to "b"), started.configuration.mixpanelExperiments)
        // Starting the activity does not settle the promise; it stays pending until the trainer
        // reports a navigation reason.
        assertEquals(Unit, navigation.value)

        // The trainer reports through the interface the bridge installed
        val trainer = Dralanex1InterfaceWrapper.dralanex1Interface!!
        trainer.trackingCallback(mapOf("event" to "stepStarted"))
        // The expected event name is built from the module name, which has its Bridge suffix
        // removed and EventTracking appended.
        assertEquals(bridge.name.removeSuffix("Bridge") + "EventTracking", events.single().first)
        assertEquals("stepStarted", (events.single().second as ReadableMap).getString("event"))
        trainer.navigationCallback(NavigationReason.SLOW_INTERNET_CONNECTION_EXIT)
        // SLOW_INTERNET_CONNECTION_EXIT settles the promise with "noInternetConnection".
        assertEquals("noInternetConnection", navigation.value)
        trainer.navigationCallback(NavigationReason.NEXT_BUTTON)
        // JsPromise would take a second resolve, so the unchanged value shows the bridge settles
        // the navigation promise only once.
        assertEquals("noInternetConnection", navigation.value)
    }
}
