/*
 * Builds VideoExoPlayer instances and mounts their inflated PlayerView inside a VideoViewType.
 * Resource videos resolve to a downloaded asset URL through the DataProvider. Once their video
 * size is known, HandVideoScaleModel positions and sizes them, and the shadow is turned on. URL
 * videos fill the host view. The factory's current volume is applied to each player when it is
 * made.
 */
package com.dralanex.solsania.view.video.exoplayer

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.media3.ui.AspectRatioFrameLayout

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.databinding.ViewPlayerBinding
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.view.hand.video.HandVideoScaleModel
import com.dralanex.solsania.view.video.VideoPlayer
import com.dralanex.solsania.view.video.VideoPlayerFactory
import com.dralanex.solsania.view.video.VideoViewType

import kotlinx.coroutines.CoroutineScope

class VideoExoPlayerFactory(
    private val dataProvider: DataProvider,
    private val scaleModel: HandVideoScaleModel,
    private val scope: CoroutineScope,
    private var volume: Double
) : VideoPlayerFactory {

    /**
     * Returns null when the DataProvider has no URL for the downloaded asset, so no player or view
     * is created.
     */
    override fun createFromResource(
        context: Context,
        resourceName: String,
        view: VideoViewType,
        octaveCount: Int,
        errorCallback: () -> Unit
    ): VideoPlayer? {
        val urlString = dataProvider.getUrl(Asset.downloaded(resourceName)) ?: return null
        return createPlayer(context, urlString, view, false, errorCallback, octaveCount)
    }

    override fun createFromUrl(context: Context, url: String, view: VideoViewType, errorCallback: () -> Unit): VideoPlayer {
        return createPlayer(context, url, view, true, errorCallback)
    }

    /**
     * The value is only stored: players already created keep their volume, and players made later
     * start at this value.
     */
    override fun setVolume(volume: Double) {
        this.volume = volume
    }

    /**
     * isFill chooses between filling the host view and scaling to the video's own size;
     * octaveCount is used only in the scaled branch.
     */
    private fun createPlayer(
        context: Context,
        urlString: String,
        view: VideoViewType,
        isFill: Boolean,
        errorCallback: () -> Unit,
        octaveCount: Int? = null
    ): VideoPlayer {
        // Inflate playerView
        val binding = ViewPlayerBinding.inflate(LayoutInflater.from(context))
        val playerView = binding.playerView

        val player = VideoExoPlayer(context, playerView, urlString, errorCallback, scope)
        player.setVolume(volume)

        if (isFill) {
            playerView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // RESIZE_MODE_FIXED_WIDTH keeps the width and derives the height from the video's
            // aspect ratio.
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        } else {
            // The callback runs once the video size is known, typically on STATE_READY after
            // playerView has been added below, so the frame is applied to a view already in the
            // host.
            player.getVideoSize { originalSize ->
                val newFrame = scaleModel.scale(
                    context,
                    originalSize,
                    Size(view.layoutParams.width.toDouble(), view.layoutParams.height.toDouble()),
                    octaveCount ?: AppConfig.HandVideo.defaultOctavesCount
                )
                // The scale model computes position and size from the video size, the host view's
                // layout width and height, and the octave count.
                playerView.x = newFrame.x.toFloat()
                playerView.y = newFrame.y.toFloat()
                playerView.layoutParams = FrameLayout.LayoutParams(
                    newFrame.width.toInt(),
                    newFrame.height.toInt()
                )
            }
            // The shadow is shown at once, before the scaled video appears.
            view.setShadow(true)
        }

        view.addView(playerView)

        return player
    }
}
