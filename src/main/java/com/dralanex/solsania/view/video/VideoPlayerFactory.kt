/*
 * Abstracts how players are built. createFromResource may return null, while createFromUrl always
 * returns a player; both take a VideoViewType to host the video and an error callback.
 */
package com.dralanex.solsania.view.video

import android.content.Context
import com.dralanex.solsania.app.AppConfig

interface VideoPlayerFactory {
    fun createFromResource(
        context: Context,
        resourceName: String,
        view: VideoViewType,
        octaveCount: Int = AppConfig.HandVideo.defaultOctavesCount,
        errorCallback: () -> Unit
    ): VideoPlayer?

    fun createFromUrl(context: Context, url: String, view: VideoViewType, errorCallback: () -> Unit): VideoPlayer

    fun setVolume(volume: Double)
}
