/*
 * HomeBridge is built from the React context alone, so setUp first registers in-memory user-info
 * and trainer-config repositories in Koin and the test reads the same instances back. tearDown
 * stops Koin, since startKoin in the next test would otherwise find a context already running.
 * Settings calls are checked on the trainer-config repository; the premium override and the
 * Dralanex1HostInterface callbacks are checked through the events the JS listener records, by
 * their position in that list.
 */
package com.dralanex.piano.Bridges

import android.app.Application
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.memory.MemoryTrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.memory.MemoryUserInfoRepository
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.entity.SoundOutputType
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.piano.component.view.implementation.Dralanex1HostInterface
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Drives HomeBridge as the JS side does: calls its methods and listens to the events it emits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeBridgeTest {
    private val userInfo = MemoryUserInfoRepository()
    private val trainerConfig = MemoryTrainerConfigRepository()
    private val events = mutableListOf<Pair<String, Any?>>()
    private lateinit var bridge: HomeBridge

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                // The module hands out the test's own instances, so assertions read exactly what
                // the bridge wrote.
                single<UserInfoRepository> { userInfo }
                single<TrainerConfigRepository> { trainerConfig }
            })
        }
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // Each emitted event is appended as a name and payload pair, so the indexes below follow
        // emission order.
        reactContext.addJSEventListener { _, name, data -> events += name to data }
        bridge = HomeBridge(reactContext)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun jsSettingsReachTheTrainerConfigAndHostCallsComeBackAsEvents() {
        bridge.setInputDeviceType("midi")
        assertEquals(TrainerInputDeviceType.MIDI, trainerConfig.inputDeviceType)
        // false switches the device type back to ACOUSTIC, replacing the MIDI set just before.
        bridge.setInputTypeIsMidi(false)
        assertEquals(TrainerInputDeviceType.ACOUSTIC, trainerConfig.inputDeviceType)
        bridge.setSoundOutputType("builtin")
        assertEquals(SoundOutputType.BUILTIN, trainerConfig.soundOutputType)
        // The string "speaker" maps to HEADPHONES, not to a speaker type.
        bridge.setSoundOutputType("speaker")
        assertEquals(SoundOutputType.HEADPHONES, trainerConfig.soundOutputType)

        bridge.setPremiumDebugOverride(true)
        // single() also proves the settings calls above emitted no events and the override emitted
        // exactly one.
        val (name, payload) = events.single()
        assertEquals("HomeEventPremiumStatusChanged", name)
        assertEquals(true, (payload as ReadableMap).getBoolean("isPremium"))
        // With a debug override the event carries the plan as "NA".
        assertEquals("NA", payload.getString("plan"))

        // The host interface is made from a lambda returning the bridge, and its callbacks arrive
        // as events 1 and 2 after the premium event at index 0.
        val host = Dralanex1HostInterface { bridge }
        host.onLessonAssessmentCompleted(LessonAssessmentAnswer.NOT_GREAT)
        host.onOffersFinished("offer-1", purchased = false)
        assertEquals("HomeEventLessonAssessmentCompleted", events[1].first)
        // NOT_GREAT reaches JS as "notGreat" under the key "Answer", with a capital A.
        assertEquals("notGreat", (events[1].second as ReadableMap).getString("Answer"))
        val offers = events[2].second as ReadableMap
        // Both fields of the offers event are compared as one pair, so a mismatch in either shows
        // both values.
        assertEquals("offer-1" to false, offers.getString("requestId") to offers.getBoolean("purchased"))
    }
}
