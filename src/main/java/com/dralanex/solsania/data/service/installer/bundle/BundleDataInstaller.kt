package com.dralanex.solsania.data.service.installer.bundle

import android.content.Context
import android.content.res.Resources
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.copyFolder
import com.dralanex.solsania.extension.copyTo

/**
 * Provides functionality to install bundled data files into the app's external files directory.
 *
 * Is responsible for copying model, sound, and sound font files to predefined directories
 */
class BundleDataInstaller(private val context: Context) {

    companion object {
        private const val METRONOME_AUDIO = "metronome"
        private const val VOICE_AUDIO = "content/shared/voice/bundled"
        private const val FEEDBACK_AUDIO = "content/shared/audio/bundled"
        private const val MIDI = "midi"

        /**
         * Plain prefix test, so any name starting with metronome or midi matches, even outside
         * those folders. Must match the folders copied below, or Asset.dynamic marks files LOCAL
         * that were never copied.
         */
        fun wasFileCopied(name: String): Boolean {
            return name.startsWith(FEEDBACK_AUDIO)
                    || name.startsWith(VOICE_AUDIO)
                    || name.startsWith(METRONOME_AUDIO)
                    || name.startsWith(MIDI)
        }
    }

    /**
     * Installs bundled data files to the app's external files directory.
     *
     * This includes copying model files, sound files, and sound font files.
     *
     * @throws Resources.NotFoundException If the external files directory cannot be found.
     */
    fun installBundledData() {
        // Null when external storage is unavailable, and nothing can be copied then.
        val filesPlace: String? = context.getExternalFilesDir(null)?.path

        if (filesPlace == null) {
            throw Resources.NotFoundException("Unable to find external files directory. Permission not granted?")
        }

        copyModelFilesTo(filesPlace)
        copySoundFilesTo(filesPlace)
        copySoundFontFilesTo(filesPlace)
    }

    private fun copyModelFilesTo(directory: String) {
        // Raw resources lose their extension, so the target file name gives it again.
        val modelStream = context.resources.openRawResource(R.raw.notes_cnn_scombo_v1_bv)
        modelStream.copyTo("${directory}/notes_cnn_scombo_v1_bv.onnx")

        val filterbankStream = context.resources.openRawResource(R.raw.logfreq_filterbank)
        filterbankStream.copyTo("${directory}/logfreq_filterbank.npy")
    }

    private fun copySoundFilesTo(directory: String) {
        context.assets.apply {
            // Each target keeps the asset's relative path, e.g. metronome goes to
            // <root>/metronome, so asset names stay valid for LOCAL lookup.
            copyFolder(METRONOME_AUDIO, "${directory}/${METRONOME_AUDIO}")
            copyFolder(FEEDBACK_AUDIO, "${directory}/${FEEDBACK_AUDIO}")
            copyFolder(VOICE_AUDIO, "${directory}/${VOICE_AUDIO}")
        }
    }

    private fun copySoundFontFilesTo(directory: String) {
        context.assets.apply {
            copyFolder(MIDI, "${directory}/${MIDI}")
        }
    }
}
