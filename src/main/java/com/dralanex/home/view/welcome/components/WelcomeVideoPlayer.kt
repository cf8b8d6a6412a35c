/*
 * Plays a silent, looping video from a raw resource to fill a Box, and shows a drawable through
 * Coil instead when video is switched off or playback reports an error. One remembered ExoPlayer
 * feeds a PlayerView hosted by AndroidView. A DisposableEffect links the player's error callback
 * to the showFallback state, and on dispose it detaches the listener and releases the player.
 */
package com.dralanex.home.view.welcome.components

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.dralanex.home.component.image.CustomImageLoader

/**
 * When false, no player is built and the fallback image shows from the first frame.
 */
private const val SHOW_VIDEO = true

@Composable
fun WelcomeVideoPlayer(
    @RawRes videoRes: Int,
    @DrawableRes fallbackImageRes: Int,
    modifier: Modifier = Modifier,
    fallbackContentScale: ContentScale = ContentScale.Crop,
    fallbackAlignment: Alignment = Alignment.Center,
) {
    val context = LocalContext.current
    // Nothing sets this back to false, so after one playback error the image stays for the life of
    // this composition.
    var showFallback by remember { mutableStateOf(SHOW_VIDEO.not()) }

    val player = if (SHOW_VIDEO) {
        // There are no keys, so a new videoRes on recomposition keeps playing the first video.
        remember {
            ExoPlayer.Builder(context).build()
                .apply {
                    setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(videoRes)))
                    repeatMode = Player.REPEAT_MODE_ALL
                    // Disabling the audio track type keeps playback silent without touching
                    // volume.
                    trackSelectionParameters = trackSelectionParameters.buildUpon()
                        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                        .build()
                    prepare()
                    // Set after prepare, so playback starts as soon as enough is buffered.
                    playWhenReady = true
                }
        }
    } else {
        null
    }

    // The player is remembered, so this effect runs once and releases the player only when the
    // composable leaves composition.
    DisposableEffect(player) {
        // Switch to the fallback image when playback fails
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                showFallback = true
            }
        }
        player?.addListener(listener)

        onDispose {
            player?.removeListener(listener)
            player?.release()
        }
    }

    Box(modifier = modifier) {
        // Switching to the image removes the PlayerView, but the player is only released on
        // dispose.
        if (showFallback) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(fallbackImageRes)
                    .build(),
                contentDescription = null,
                imageLoader = CustomImageLoader.getInstance(context),
                modifier = Modifier.fillMaxSize(),
                alignment = fallbackAlignment,
                contentScale = fallbackContentScale
            )
        } else {
            val factory = remember(player) {
                { ctx: Context ->
                    PlayerView(ctx).apply {
                        this.player = player
                        useController = false
                        // ZOOM fills the frame and crops the video to keep its aspect ratio.
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                }
            }
            AndroidView(
                factory = factory,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
