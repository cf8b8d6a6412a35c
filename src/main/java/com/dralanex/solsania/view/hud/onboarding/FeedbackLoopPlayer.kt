/*
 * Builds an ExoPlayer that loops a bundled raw resource silently and starts playback once
 * preparation finishes.
 */
@file:JvmName("FeedbackLoopOnboardingControllerKt")

package com.dralanex.solsania.view.hud.onboarding

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dralanex.solsania.R

fun buildFeedbackLoopPlayer(context: Context): ExoPlayer =
    ExoPlayer.Builder(context).build().apply {
        setMediaItem(
            MediaItem.fromUri(
                Uri.parse("android.resource://${context.packageName}/${R.raw.piano_sphere_feedback}"),
            ),
        )
        repeatMode = Player.REPEAT_MODE_ALL
        // The caller owns the returned player and must release it, as the controller's dismiss and
        // release do.
        volume = 0f
        playWhenReady = true
        prepare()
    }
