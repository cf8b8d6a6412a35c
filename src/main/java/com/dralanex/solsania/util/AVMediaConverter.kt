/*
 * Grabs one video frame at a given time and wraps it in a drawable. Errors while reading the video
 * are printed instead of thrown, and the caller then gets a drawable with no bitmap.
 */
package com.dralanex.solsania.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dralanex.solsania.extension.toMillis
import java.io.IOException

class AVMediaConverter : MediaConverter {
    @Throws(IOException::class)
    override fun videoStillImage(
        videoURL: String,
        time: Double,
        context: Context
    ): Drawable {
        val metadataRetriever = MediaMetadataRetriever()
        var failed = false
        var bitmap: Bitmap? = null
        try {
            metadataRetriever.setDataSource(context, Uri.parse(videoURL))
            // getFrameAtTime expects microseconds, hence the millisecond value times 1000.
            bitmap = metadataRetriever.getFrameAtTime(time.toMillis() * 1000)
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
            failed = true;
        } finally {
            // Release runs even after a failure; its own errors are only printed, so they cannot
            // replace the result.
            try {
                metadataRetriever.release()
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            }
        }
        if (failed) {
            bitmap = null;
        }
        // The bitmap is null after a failure or when no frame was found.
        return BitmapDrawable(context.resources, bitmap)
    }
}
