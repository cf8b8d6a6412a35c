/*
 * Builds a FullscreenVideoAnimator for one scheduled fullscreen video item. create makes a
 * VideoView placed and sized from the frame. It asks the player factory for a URL-based or a
 * resource-based player, depending on the item's isRemote flag, and wraps that player, the view
 * and the callbacks in an animator. When the factory returns no player, create returns null and
 * nothing is scheduled. errorCallback goes only to the player.
 */
package com.dralanex.solsania.view.fullscreen.video

import android.content.Context
import android.widget.FrameLayout
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.FullscreenVideoPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.view.video.VideoPlayerFactory
import com.dralanex.solsania.view.video.VideoView
import kotlinx.coroutines.CoroutineScope

class FullscreenVideoAnimatorFactory(
    val videoPlayerFactory: VideoPlayerFactory,
    val musicalTimeSource: MusicalTimeSource
) {

    fun create(
        frame: Rect,
        context: Context,
        scheduledItem: ScheduledItem<FullscreenVideoPlayItem>,
        startedCallback: () -> Unit,
        finishedCallback: () -> Unit,
        pausedCallback: () -> Unit,
        errorCallback: () -> Unit,
        scope: CoroutineScope
    ): FullscreenVideoAnimator? {
        // toInt truncates width and height to whole pixels, so a 320.7 by 180.9 frame gives layout
        // params of 320 by 180. x and y keep their fractions as Float.
        val view = VideoView(context).apply {
            layoutParams = FrameLayout.LayoutParams(frame.width.toInt(), frame.height.toInt())
            this.x = frame.x.toFloat()
            this.y = frame.y.toFloat()
        }
        val player = if (scheduledItem.item.isRemote) {
            videoPlayerFactory.createFromUrl(
                context,
                scheduledItem.item.resourceName,
                view,
                errorCallback
            )
        } else {
            videoPlayerFactory.createFromResource(
                context,
                scheduledItem.item.resourceName,
                view,
                errorCallback = errorCallback
            )
        }
        // Constructing the animator registers its start with musicalTimeSource at once, so a
        // non-null result is already scheduled to play.
        return player?.let {
            FullscreenVideoAnimator(
                view = view,
                player = it,
                scheduledItem = scheduledItem,
                musicalTimeSource = musicalTimeSource,
                startedCallback = startedCallback,
                finishedCallback = finishedCallback,
                pausedCallback = pausedCallback,
                scope = scope
            )
        }
    }
}
