/*
 * Tests LogRecorder and LogSubmitter under Robolectric, with SLog entries collected on the main
 * dispatcher, so that idle() runs whatever is queued on the main looper. setUp clears
 * FileProvider's static roots, builds an activity, resolves its recordings folder and keeps every
 * logged entry in a list. tearDown stops recording, cancels the collector and deletes the folder.
 * The tests check the zip mailed through the provider, the logged error when no folder exists,
 * that zips stay without a mail app and are not packed into later ones, and that recording goes on
 * into a new file after deleteLogs.
 */
package com.dralanex.solsania.util.logger

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import java.io.File
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the trainer logs is written to the recordings folder and mailed to support as a zip shared through the FileProvider. */
@RunWith(RobolectricTestRunner::class)
class LogSubmitterTest {
    private lateinit var activity: Activity
    private lateinit var recordings: File
    /**
     * Under Robolectric the main dispatcher posts to the main looper, so collected entries arrive
     * only when idle() runs.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val logged = mutableListOf<LogEntry>()

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A mail app: it takes mailto: addresses and shared attachments (Robolectric matches the intent itself, not its selector). */
    private fun installMailApp() {
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(activity.packageManager).addActivityIfNotPresent(mail)
        // The SENDTO filter for mailto: matches the intent's selector; the SEND filter below
        // matches the intent that carries the attachment.
        shadowOf(activity.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        shadowOf(activity.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** FileProvider keeps its roots per authority for the process; each test has its own files folder. */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Before
    fun setUp() {
        // Cleared before the activity is built, so the provider resolves its roots from this
        // test's files folder.
        forgetFileProviderRoots()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        recordings = File(LogRecorder.recordingsDirectory(activity)!!)
        // Every entry logged during a test is kept here, including errors that LogSubmitter
        // reports.
        SLog.stream.onEach { logged += it }.launchIn(scope)
        idle()
    }

    @After
    fun tearDown() {
        // Collectors left on SLog's stream would hold back later entries: let them finish.
        LogRecorder.stopRecording()
        scope.cancel()
        idle()
        recordings.deleteRecursively()
        forgetFileProviderRoots()
    }

    @Test
    fun theTrainersLogIsRecordedAndMailedWithTheRecordingsThroughTheFileProvider() {
        // As the trainer does at start: its task folder is under the recordings folder.
        LogRecorder.startRecordingIntoFile("$recordings/1/logs.txt", SLog.stream)
        idle()
        SLog.i("Trainer", "Starting Mirga logs.")
        // The exception is not written to the file: only "+E: Step failed" appears in the line
        // asserted below.
        SLog.e("Trainer", "Step failed", IllegalStateException("no score"))
        idle()
        File(recordings, "1/audio").mkdirs()
        File(recordings, "1/audio/rec_1.wav").writeBytes(ByteArray(44))
        installMailApp()
        // ignoreAudio is false, so the wav under 1/audio is packed as well.
        LogSubmitter().sendLogs(activity, "user-9", ignoreAudio = false)

        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("support@logs.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The selector limits the choice to mail apps, while the outer intent carries the
        // attachment.
        assertEquals(Uri.parse("mailto:"), mail.selector.data)
        val attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dralanex.piano.provider", attachment.authority)
        // The mail app can read the attachment only with this grant.
        assertTrue(mail.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(attachment, mail.clipData!!.getItemAt(0).uri)

        // The mail app reads the attachment through the app's FileProvider (closing it needs java.io opened to Robolectric).
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.dralanex.piano.provider"; grantUriPermissions = true })
        val entries = mutableMapOf<String, String>()
        ZipInputStream(activity.contentResolver.openInputStream(attachment)!!).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes().decodeToString() }
        }
        assertEquals(setOf("/1/logs.txt", "/1/audio/rec_1.wav"), entries.keys)
        // Each line is "+", the severity letter and the message; both lines came from the test
        // thread.
        assertEquals("+I: Starting Mirga logs.\n+E: Step failed\n", entries["/1/logs.txt"])
    }

    @Test
    fun withoutARecordingsFolderNothingIsMailedAndTheErrorIsLogged() {
        installMailApp()
        // No recordings folder exists yet in this test.
        LogSubmitter().sendLogs(activity, "user-9", ignoreAudio = true)
        idle()

        assertNull(shadowOf(activity).nextStartedActivity)
        // The failure is reported only through SLog, as a single ERROR entry.
        assertEquals("Logs recording directory doesn't exist", logged.single().error!!.message)
        assertEquals(LogEntry.Severity.ERROR, logged.single().severity)
    }

    @Test
    fun withoutAMailAppTheZipStaysAndEarlierZipsAreNotPackedAgain() {
        // Creates the recordings folder with a single log file.
        File(recordings, "logs.txt").apply { parentFile!!.mkdirs() }.writeText("+I: a\n")
        LogSubmitter().sendLogs(activity, "user-9", ignoreAudio = true)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Without a mail app, nothing is started and the zip remains in the recordings folder.
        val first = recordings.listFiles()!!.single { it.name.endsWith(".zip") }

        Thread.sleep(2)
        LogSubmitter().sendLogs(activity, "user-9", ignoreAudio = true)
        val zips = recordings.listFiles()!!.filter { it.name.matches(Regex("logs_user-9_\\d+\\.zip")) }
        assertEquals(2, zips.size)
        // The newer zip holds only the log file, not the zip made before it.
        assertEquals(listOf("/logs.txt"), ZipFile(zips.single { it != first }).use { zip -> zip.entries().toList().map { it.name } })
    }

    @Test
    fun deletingTheLogsAtAStepStartKeepsRecordingIntoANewFileUntilStopped() {
        val file = File(recordings, "logs.txt")
        LogRecorder.startRecordingIntoFile(file.path, SLog.stream)
        idle()
        SLog.d("Trainer", "old step")
        idle()
        // Writes its own line announcing that the deletion is done, into a new file at the same
        // path.
        LogRecorder.deleteLogs(activity)
        idle()
        // Logged from another thread, so its line is marked "-" rather than "+".
        Thread { SLog.i("Engine", "new step") }.apply { start(); join() }
        idle()
        LogRecorder.stopRecording()
        // Nothing is written once recording has stopped.
        SLog.i("Trainer", "after stop")
        idle()

        // The deletion's own line and the next one are written to a new file; a line from another thread is marked "-".
        assertEquals("+D: Deletion of recordings folder completed\n-I: new step\n", file.readText())
    }
}
