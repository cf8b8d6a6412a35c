package com.dralanex.solsania.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.FileLocation
import com.dralanex.solsania.service.lessonfeedback.PracticeLoopVoiceOver
import com.dralanex.solsania.service.step.state.SummaryFeedback
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's start installs the bundled content: it copies the model, the filter bank, the metronome, the soundfont and the trainer's voice cues and summary jingle to the external files folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ContentToolsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule val host = AppHostRule()

    @Test
    fun theAppsStartInstallsTheBundledDataIntoTheExternalFilesFolder() {
        val context = ApplicationProvider.getApplicationContext<Context>()

        val root = context.getExternalFilesDir(null)!!
        for (name in listOf("notes_cnn_scombo_v1_bv.onnx", "logfreq_filterbank.npy", "metronome/click_high.wav", "midi/soundfont.sf2")) {
            val file = File(root, name)
            assertTrue("$name installed", file.isFile && file.length() > 0)
        }
        // Where the practice loop's voice-over (English) and the lesson summary read their sounds
        val read = PracticeLoopVoiceOver.entries.map { it.assetPath("en") } + SummaryFeedback.finishedActivityDefault.audioResources!!.map { it.resource }
        assertTrue("$read installed", read.all { File(root, it).isFile })
        // Copied folders are then read locally, other content from the download folder.
        assertEquals(FileLocation.LOCAL, Asset.dynamic("metronome/click_high.wav").location)
        assertEquals(FileLocation.DOWNLOAD, Asset.dynamic("content/steps/s1/img/a.svg").location)
    }
}
