/*
 * Abstraction for turning a video URL and time into a still-image drawable.
 */
package com.dralanex.solsania.util

import android.content.Context
import android.graphics.drawable.Drawable
import java.io.IOException

interface MediaConverter {
    @Throws(IOException::class)
    fun videoStillImage(videoURL: String, atTime: Double, context: Context): Drawable
}
