/*
 * Builds a video view at the given frame, asks the player factory for a player bound to that view,
 * and wraps both in a HandVideoAnimator that shares this factory's drag stream and coroutine
 * scope. Returns null when no player is produced.
 */
package com.dralanex.solsania.view.hand.video

import android.content.Context
import android.widget.FrameLayout
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.HandVideoPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.view.video.VideoPlayerFactory
import com.dralanex.solsania.view.video.VideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Creates a [HandVideoAnimator] together with its video view, placed at the given frame, and
 * its video player.
 */

class HandVideoAnimatorFactory(
    private val videoPlayerFactory: VideoPlayerFactory,
    private val dragStartedStream: Flow<Unit>,
    private val scope: CoroutineScope
) {
    fun create(context: Context, frame: Rect, scheduledItem: ScheduledItem<HandVideoPlayItem>, musicalTimeSource: MusicalTimeSource): HandVideoAnimator? {
        val view = VideoView(context)
        // Frame width and height are truncated to whole pixels, e.g. 320.9 becomes 320.
        view.layoutParams = FrameLayout.LayoutParams(frame.width.toInt(), frame.height.toInt())
        view.x = frame.x.toFloat()
        view.y = frame.y.toFloat()

        val videoPlayer = videoPlayerFactory.createFromResource(context, scheduledItem.item.resourceName, view, scheduledItem.item.octaveRange) {}
        // Constructing the animator immediately mutes and pauses the player and schedules playback
        // planning, so creation already starts timed work.
        return videoPlayer?.let { HandVideoAnimator(view, it, dragStartedStream, scheduledItem, musicalTimeSource, scope) }
    }
}
