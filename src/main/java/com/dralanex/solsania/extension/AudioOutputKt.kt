/*
 * Opens audio on an AudioOutput based on where the file lives. Bundled assets are passed as the
 * package file path plus the asset's byte offset and length, and other locations are passed by
 * their path.
 */
package com.dralanex.solsania.extension

import android.content.Context
import com.dralanex.mirga.wrapper.audio.output.AudioOutput
import com.dralanex.solsania.data.service.FileLocation
import com.dralanex.solsania.util.logger.SLog
import java.io.IOException

fun AudioOutput.openFile(
    url: String,
    location: FileLocation,
    context: Context
): String = when (location) {
    FileLocation.BUNDLE -> {

        val fd = context.assets.openFd(url)
        // Offsets and lengths are narrowed to Int, so values above Int.MAX_VALUE do not survive.
        val offset = fd.startOffset.toInt()
        val length = fd.length.toInt()

        try {
            // Only the byte range is needed, so the descriptor is closed before the package file
            // is opened again by path.
            fd.parcelFileDescriptor.close()
        } catch (e: IOException) {
            SLog.e(TAG, "File descriptor close error.")
        }

        openAsset(
            context.packageResourcePath,
            offset, length
        )
    }

    FileLocation.DOWNLOAD -> openFile(url)
    FileLocation.LOCAL -> openFile(url)
}
