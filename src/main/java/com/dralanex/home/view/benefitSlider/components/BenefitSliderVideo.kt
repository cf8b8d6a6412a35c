package com.dralanex.home.view.benefitSlider.components

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Animated slide illustration.
 *
 * While a [clipFile] is available but not yet decoded, [introStill] renders so
 * the card is never blank, then the decoded clip swaps in and plays or pauses
 * with [isPlaying]. Without a usable clip, [still] is shown.
 */
@Composable
fun BenefitSliderVideo(
        clipFile: String?,
        still: Painter,
        introStill: Painter,
        isPlaying: Boolean,
        modifier: Modifier = Modifier
) {
    // Records whether this visit started playing before the clip existed
    var visitStartedWithoutClip by remember { mutableStateOf(false) }
    // Keyed only on isPlaying, so the flag is decided when playback starts or stops, not when
    // clipFile later changes.
    LaunchedEffect(isPlaying) {
        // True only when playback starts while no clip path exists; pausing resets it, so the next
        // visit may use the clip.
        visitStartedWithoutClip = isPlaying && clipFile == null
    }
    // Mid-visit clip completion does NOT upgrade, so a visit that started
    // without the clip keeps showing the still.
    val clip = if (clipFile == null || visitStartedWithoutClip) null else clipFile

    // Decoded off the main thread; a failed decode yields null.
    val clipDrawable by
            produceState<AnimatedImageDrawable?>(null, clip) {
                // No clip path gives null without decoding.
                value = clip?.let { path ->
                    withContext(Dispatchers.IO) {
                        // A missing file, a failed decode or a non-animated image all give null;
                        // repeatCount 0 plays the clip once.
                        runCatching {
                                    (ImageDecoder.decodeDrawable(ImageDecoder.createSource(File(path)))
                                                    as AnimatedImageDrawable)
                                            .apply { repeatCount = 0 }
                                }
                                .getOrNull()
                    }
                }
            }

    // Inspection mode never shows the decoded clip.
    val usableDrawable = clipDrawable?.takeUnless { LocalInspectionMode.current }
    if (usableDrawable == null) {
        // introStill also stays up after a failed decode, because clip is still set.
        val painter = if (clip != null && !LocalInspectionMode.current) introStill else still
        Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.FillBounds
        )
    } else {
        // Keyed on both so a newly decoded drawable picks up the current play state.
        LaunchedEffect(usableDrawable, isPlaying) {
            if (isPlaying) usableDrawable.start() else usableDrawable.stop()
        }
        // Rebuilt only when a different drawable is decoded.
        val painter = remember(usableDrawable) { AnimatedDrawablePainter(usableDrawable) }
        Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.FillBounds
        )
    }
}
