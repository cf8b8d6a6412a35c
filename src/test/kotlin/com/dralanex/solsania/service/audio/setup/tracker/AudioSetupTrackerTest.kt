/*
 * Drives AudioSetupTracker through Robolectric's audio service shadow: each test sets the device
 * lists, sends a headset-plug broadcast, and reads the DeviceChange values the tracker's two
 * streams emit. The collectors run on the main dispatcher, which under Robolectric is the main
 * looper, so nothing is collected until idle() runs. Running audio systems are fed in through
 * attachAudioEngineStream and show up in the last three flags of each DeviceChange. Plug events
 * are answered only between start and stop.
 */
package com.dralanex.solsania.service.audio.setup.tracker

import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import com.dralanex.solsania.view.audio.IOSystemOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.util.ReflectionHelpers

/** Headset plugs and route changes are reported with the audio systems the trainer runs at that moment. */
@RunWith(RobolectricTestRunner::class)
class AudioSetupTrackerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val audio get() = shadowOf(app.getSystemService(AudioManager::class.java))
    /**
     * Every emission on this scope waits for idle(); tearDown cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val inputs = mutableListOf<DeviceChange>()
    private val outputs = mutableListOf<DeviceChange>()

    private val speaker = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, 1, "Speaker")
    private val mic = device(AudioDeviceInfo.TYPE_BUILTIN_MIC, 2, "Mic", input = true)
    private val headphones = device(AudioDeviceInfo.TYPE_WIRED_HEADSET, 3, "Headset")
    private val headsetMic = device(AudioDeviceInfo.TYPE_WIRED_HEADSET, 4, "Headset mic", input = true)

    /** A device as the audio service lists it: its own port id and product name. */
    private fun device(type: Int, id: Int, name: String, input: Boolean = false): AudioDeviceInfo =
        AudioDeviceInfoBuilder.newBuilder().setType(type).build().also { info ->
            val port = ReflectionHelpers.getField<Any>(info, "mPort")
            // Only input devices get the internal input type on their port; output devices keep
            // the type the builder set.
            if (input) ReflectionHelpers.setField(port, "mType", AudioDeviceInfo.convertDeviceTypeToInternalInputDevice(type))
            // The id lives on the port's handle, not on the port itself, so it is set one object
            // deeper.
            ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(port, "mHandle"), "mId", id)
            ReflectionHelpers.setField(port, "mName", name)
        }

    private fun route(inputDevices: List<AudioDeviceInfo>, outputDevices: List<AudioDeviceInfo>) {
        audio.setInputDevices(inputDevices)
        audio.setOutputDevices(outputDevices)
    }

    private fun plugEvent() {
        // The broadcast carries no extras; idle() then lets the receiver and the collectors run
        // before the test reads the lists.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun AudioSetupTracker.collect() {
        // Both collectors are launched on the main-looper scope, so they subscribe only at the
        // next idle().
        getInputDeviceStream().onEach { inputs += it }.launchIn(scope)
        getOutputDeviceStream().onEach { outputs += it }.launchIn(scope)
    }

    @After
    fun tearDown() {
        scope.cancel()
        // Idling after the cancel lets the cancelled collectors finish on the looper before the
        // next test starts.
        idle()
    }

    @Test
    fun aHeadsetPluggedInDuringAStepIsReportedWithTheRunningAudioSystems() {
        route(listOf(mic), listOf(speaker))
        // As the host does: start the tracker, forward its streams, then the trainer attaches its running systems.
        val tracker = AudioSetupTracker(scope)
        tracker.start(app)
        tracker.collect()
        tracker.attachAudioEngineStream(MutableStateFlow(setOf(IOSystemOptions.MIRGA, IOSystemOptions.AUDIO_INPUT)))
        idle()

        route(listOf(mic, headsetMic), listOf(speaker, headphones))
        plugEvent()
        // The added headset is reported on both streams, with the first two flags true from the
        // MIRGA and AUDIO_INPUT systems attached above.
        assertEquals(listOf(DeviceChange("3", "Headset", true, true, false)), outputs)
        assertEquals(listOf(DeviceChange("3", "Headset mic", true, true, false)), inputs)

        // Unplugged: nothing was added, so the first device left is reported.
        route(listOf(mic), listOf(speaker))
        plugEvent()
        // The flags stay as attached: unplugging changes which device is reported, not the running
        // systems.
        assertEquals(DeviceChange("2", "Speaker", true, true, false), outputs.last())
        assertEquals(DeviceChange("15", "Mic", true, true, false), inputs.last())

        tracker.stop(app)
        route(listOf(mic, headsetMic), listOf(speaker, headphones))
        plugEvent()
        // After stop, a plug event adds nothing, and the output list still holds only its two
        // earlier reports.
        assertEquals(2, outputs.size)
    }

    @Test
    fun sameRouteIsReportedAgainOnlyWhenTheRunningSystemsChangeAndNoDeviceReportsNothing() {
        route(listOf(mic), listOf(speaker))
        val tracker = AudioSetupTracker(scope)
        // Collectors are subscribed before start, with an idle in between, so they are already
        // listening when start makes its first report.
        tracker.collect()
        idle()
        tracker.start(app)
        idle()
        // At start nothing is new, so the first current device is reported.
        assertEquals(listOf(DeviceChange("2", "Speaker", false, false, false)), outputs)

        plugEvent()
        // The route and the running systems are the same as before, so the plug event adds no
        // report.
        assertEquals(1, outputs.size)

        val running = MutableStateFlow(setOf(IOSystemOptions.AUDIO_OUTPUT))
        tracker.attachAudioEngineStream(running)
        idle()
        plugEvent()
        // With AUDIO_OUTPUT attached, the same Speaker is reported again, now with its last flag
        // true.
        assertEquals(DeviceChange("2", "Speaker", false, false, true), outputs.last())

        tracker.detachAllAudioEngineStreams()
        // Once the streams are detached, this change to MIRGA no longer reaches the tracker, so
        // the next report has every flag false.
        running.value = setOf(IOSystemOptions.MIRGA)
        idle()
        route(emptyList(), listOf(speaker))
        plugEvent()
        assertEquals(DeviceChange("2", "Speaker", false, false, false), outputs.last())
        // With no input device left, no input change is reported.
        assertEquals(listOf(false, true), inputs.map { it.outputRunning })
        tracker.stop(app)
    }
}
