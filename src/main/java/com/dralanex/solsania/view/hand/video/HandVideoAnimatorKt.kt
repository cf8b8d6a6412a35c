@file:JvmName("HandVideoAnimatorKt")

package com.dralanex.solsania.view.hand.video

/**
 * Offset in beats, relative to the item's start, at which playback gets planned.
 */
internal const val INTRO_ANIMATION_LENGTH_IN_BEATS = -0.8

/**
 * Seconds ahead of now that the video is synced to.
 */
internal const val HAND_VIDEO_SYNC_FREQUENCY = 0.4
