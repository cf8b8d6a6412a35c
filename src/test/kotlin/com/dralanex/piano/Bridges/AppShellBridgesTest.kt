/*
 * Each test builds one shell bridge on a fresh React context whose current activity is the
 * AppCompatActivity made in setUp, calls its methods with a JsPromise as the JS side would, and
 * then reads back what the promise settled with, the views left in the activity, the files
 * written, or the intents Robolectric recorded as started. setUp must resume the host on the
 * context before any bridge call, because the splash, log-mail and assessment-page calls are
 * checked through that activity. AppHostRule supplies settle, which lets the splash test wait in
 * real time for work the bridge posts.
 */
package com.dralanex.piano.Bridges

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.R
import com.dralanex.solsania.util.logger.LogRecorder
import com.dralanex.solsania.view.assessment.AssessmentPageActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Drives SplashScreenBridge, AudioRecorderBridge, AssessmentPageBridge and DebugLoginBridge as the JS side does:
 * each module is made on the app's React context with an activity in front, its methods are called and what
 * they settle, start or expose is read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppShellBridgesTest {
    @get:Rule val host = AppHostRule()

    private lateinit var reactContext: ReactApplicationContext
    private lateinit var activity: AppCompatActivity

    /** The JS side's promise: what the call settled with (Unit while unsettled). */
    @Before
    fun setUp() {
        // A new context for each test, so no current activity or pending request carries over from
        // an earlier test.
        reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // onHostResume makes this activity the context's current one, which is where the bridges
        // below look up views and from which they start activities.
        reactContext.onHostResume(activity)
    }

    @Test
    fun splashScreenBridgeHidesTheSplashAndResolvesFalse() {
        // The package is asked for its modules as React would; single() fails the test if it makes
        // none or more than one.
        val bridge = SplashScreenBridgePackage().createNativeModules(reactContext).single()
        // hide is reached by reflection with isAccessible set, so the test can call it directly
        // with its own JsPromise.
        val hide = SplashScreenBridge::class.java.getDeclaredMethod("hide", Promise::class.java).apply { isAccessible = true }
        val early = JsPromise()
        // Before animateSplashScreen has run there is no splash to hide, and the promise is
        // already settled with false when invoke returns.
        hide.invoke(bridge, early)
        assertEquals(false, early.value)

        // This puts the splash layout into the activity, so the second hide has a view to remove
        // and can finish later than the call.
        SplashScreenBridge.animateSplashScreen(activity)
        assertNotNull(activity.findViewById<View>(R.id.bootsplash_layout_id))
        val promise = JsPromise()
        hide.invoke(bridge, promise)
        // Polls while the promise is still Unit, settling 250 ms each time, so the test waits
        // about 10 seconds at most; once it has settled, the remaining repeats do nothing.
        repeat(40) { if (promise.value == Unit) host.settle(250) }
        assertEquals(false, promise.value)
        assertNull(activity.findViewById<View>(R.id.bootsplash_layout_id))
    }

    @Test
    fun audioRecorderBridgeMailsTheZippedLogsWithoutAudio() {
        val bridge = AudioRecorderBridgePackage().createNativeModules(reactContext).single() as AudioRecorderBridge
        // The !! fails the test at once if no recordings directory is given; mkdirs creates it
        // when it is missing.
        val recordings = File(LogRecorder.recordingsDirectory(activity)!!).apply { mkdirs() }
        File(recordings, "session.log").writeText("played step 3")
        // The .wav file is here only so that the zip assertion can show audio is left out.
        File(recordings, "take.wav").writeBytes(ByteArray(16))
        // A mail app on the device (Robolectric resolves the send intent itself, not its mailto selector).
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(activity.packageManager).addActivityIfNotPresent(mail)
        // The filter matches ACTION_SEND with the default category, so the send intent the bridge
        // starts resolves to this activity.
        shadowOf(activity.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT) })

        val processed = JsPromise()
        bridge.processAudioDataRecording(processed)
        // processAudioDataRecording settles with null before it returns.
        assertNull(processed.value)
        val promise = JsPromise()
        bridge.submitLog("user-7", true, promise)

        // submitLog has settled with null by the time it returns, and by then it has already
        // written the zip and started the send.
        assertNull(promise.value)
        // The zip is expected in the recordings directory, named with the prefix logs_, the user
        // id and .zip; single fails if there is no such file or more than one.
        val zip = recordings.listFiles()!!.single { it.name.startsWith("logs_user-7_") && it.name.endsWith(".zip") }
        // Entry names start with a slash; take.wav is absent, so only the log goes in.
        assertEquals(listOf("/session.log"), ZipFile(zip).use { file -> file.entries().toList().map { it.name } })
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The subject is compared character for character, including the two spaces before the
        // user id.
        assertEquals("Logfile submission  user-7", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun assessmentPageBridgeStartsThePageAndResolvesWithItsAnswer() {
        val bridge = AssessmentPageBridge(reactContext)
        val promise = JsPromise()
        bridge.showAssessmentPage("Lesson 3", promise)

        // nextStartedActivityForResult gives both the intent and the request code the bridge used,
        // which the result below must echo.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AssessmentPageActivity::class.java.name, started.intent.component?.className)
        // The lesson title travels under the extra key "lesson name".
        assertEquals("Lesson 3", started.intent.getStringExtra("lesson name"))
        // The host hands the page's result to the React context, as MainActivity.onActivityResult does.
        val answer = Intent().putExtra(AssessmentPageActivity.ASSESSMENT_PAGE_ANSWER_KEY, "good")
        // The same request code with RESULT_OK and the answer under the page's key resolves the
        // promise with that answer, "good".
        reactContext.onActivityResult(activity, started.requestCode, Activity.RESULT_OK, answer)
        assertEquals("good", promise.value)
    }

    @Test
    fun assessmentPageBridgeResolvesEmptyWhenThePageIsLeftAndIgnoresOtherResults() {
        val bridge = AssessmentPageBridge(reactContext)
        val promise = JsPromise()
        bridge.showAssessmentPage("Lesson 3", promise)
        val requestCode = shadowOf(activity).nextStartedActivityForResult.requestCode

        // A result for another request code (requestCode + 1) leaves the promise at Unit, so the
        // bridge answers only its own request.
        reactContext.onActivityResult(activity, requestCode + 1, Activity.RESULT_OK, Intent().putExtra("answer", "good"))
        assertEquals(Unit, promise.value)
        // A cancelled page with no data still settles the promise, with the empty string.
        reactContext.onActivityResult(activity, requestCode, Activity.RESULT_CANCELED, null)
        assertEquals("", promise.value)
    }

    @Test
    fun debugLoginBridgeExposesTheDebugCredentialsAsConstants() {
        val bridge = DebugLoginBridge(reactContext)
        // getConstants reads DebugLoginHolder on each call, so the second assertion below sees the
        // values set just before it.
        assertEquals(mapOf("email" to "", "password" to ""), bridge.getConstants())
        try {
            DebugLoginHolder.email = "dev@example.test"
            DebugLoginHolder.password = "secret"
            assertEquals(mapOf("email" to "dev@example.test", "password" to "secret"), bridge.getConstants())
        } finally {
            DebugLoginHolder.email = null
            DebugLoginHolder.password = null
        }
    }
}
