/*
 * Builds a centred SVG image view from a cache: the image is prepared and fetched from
 * SVGImageCache, rendered to a Picture, wrapped in a PictureDrawable and placed in an ImageView
 * inside a FrameLayout sized to the container. Cache preparation must succeed before getImage is
 * called, and either failure throws SVGViewFactoryException.
 */
package com.dralanex.solsania.view.imageview.factory

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.dralanex.solsania.errors.SVGViewFactoryException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache

class SVGImageViewFactory(
    val imageCache: SVGImageCache,
) : ImageViewFactory {
    override var supportedImageType: ImageType = ImageType.SVG

    override fun createImageView(
        imageName: String,
        containerSize: Size,
        scaleType: ImageView.ScaleType,
        context: Context,
    ): FrameLayout {
        // A false result from prepare aborts before any view is built, so no partial layout is
        // returned.
        if (!imageCache.prepare(imageName)) {
            throw SVGViewFactoryException(
                SVGViewFactoryException.Identifier.CACHE_ERROR,
                imageName,
            )
        }
        // A null image after successful preparation is reported as FILE_NOT_FOUND rather than as a
        // cache error.
        val renderedPicture =
            imageCache.getImage(imageName)
                ?: throw SVGViewFactoryException(SVGViewFactoryException.Identifier.FILE_NOT_FOUND, imageName)
        val drawable = PictureDrawable(renderedPicture.renderToPicture())

        val imageView =
            ImageView(context).apply {
                setImageDrawable(drawable)
                // Only CENTER_INSIDE is applied; other scale types are logged and ignored
                when (scaleType) {
                    ImageView.ScaleType.CENTER_INSIDE -> this.scaleType = scaleType
                    else ->
                        SLog.e(
                            this@SVGImageViewFactory.TAG,
                            SVGViewFactoryException(
                                SVGViewFactoryException.Identifier.INVALID_SCALE_TYPE,
                                scaleType.name,
                            ),
                        )
                }

                // WRAP_CONTENT with CENTER gravity keeps the image at its intrinsic picture size,
                // centred in the outer frame.
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    )
            }
        return FrameLayout(context).apply {
            addView(imageView)
            // The outer frame takes the container's size, converted with toInt, and centres itself
            // in its own parent.
            layoutParams =
                FrameLayout.LayoutParams(
                    containerSize.width.toInt(),
                    containerSize.height.toInt(),
                    Gravity.CENTER,
                )
        }
    }
}
