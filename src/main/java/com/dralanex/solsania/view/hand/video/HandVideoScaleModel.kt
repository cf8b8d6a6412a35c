package com.dralanex.solsania.view.hand.video

import android.content.Context
import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.Size

/**
 * Computes the frame in which a hand video is shown, so that its keys line up with the
 * keyboard of the view.
 */

class HandVideoScaleModel {
    fun scale(context: Context, videoSize: Size, viewSize: Size, octaveCount: Int): Rect {
        val unscaledWidth = videoSize.width
        val unscaledHeight = videoSize.height
        // 1. Figuring out scaled video frame:
        // 1.1 Scaled width tracks the view width, height follows from the unscaled aspect
        val allWhiteKeysPoint = viewSize.width
        // Keeps the video's aspect: 1920x1080 at view width 1000 gives height 562.5.
        val allWhiteKeysHeight = unscaledHeight * (viewSize.width / unscaledWidth)
        // 1.2 Resize the video according to the number of octaves shown
        val whiteKeysFactor = 6.0 / octaveCount
        val videoFrameWidth = allWhiteKeysPoint * whiteKeysFactor
        val videoFrameHeight = allWhiteKeysHeight * whiteKeysFactor
        // 2. Now, the video view frame needs to have its height dictated by screen height
        val frameScreenHeight = viewSize.height / AppConfig.HandVideo.heightPercentage(context)
        val frameRelativePlacement = (AppConfig.HandVideo.whiteKeyHeightPercentage(context, octaveCount) * videoFrameHeight)
        var frameAbsPlacement = (AppConfig.HandVideo.whiteKeyToScreenPercentage(context, octaveCount) * frameScreenHeight)
        // No vertical offset on tablets
        if (context.resources.getBoolean(R.bool.isTablet)) {
            frameAbsPlacement = 0.0
        } else {
            // On phones the frame top is the screen-relative white key line minus that line's
            // offset inside the frame, so both lines coincide.
            frameAbsPlacement -= frameRelativePlacement
        }
        return Rect(
            (viewSize.width - videoFrameWidth) / 2.0,
            frameAbsPlacement,
            videoFrameWidth,
            videoFrameHeight
        )
    }
}
