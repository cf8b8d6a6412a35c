/*
 * Contract for factories that turn a named image of one ImageType into a view.
 */
package com.dralanex.solsania.view.imageview.factory

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.playlist.ImageType

interface ImageViewFactory {
    var supportedImageType: ImageType
    /**
     * Returns a FrameLayout that wraps the view built for imageName.
     */
    fun createImageView(
        imageName: String,
        containerSize: Size,
        scaleType: ImageView.ScaleType,
        context: Context,
    ): FrameLayout
}
