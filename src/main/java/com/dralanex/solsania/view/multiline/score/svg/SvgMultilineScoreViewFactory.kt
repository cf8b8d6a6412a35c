/*
 * Builds the SVG scene and SVG score objects. createMultilineScoreScene creates a full-width
 * scene, attaches it to the parent and keeps it as the scene that scene returns. create loads the
 * item's SVG from the cache by resource name and wraps it in a score object, or returns null on a
 * cache miss.
 */
package com.dralanex.solsania.view.multiline.score.svg

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dralanex.solsania.errors.SVGCacheException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.item.MultilineScorePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache
import com.dralanex.solsania.view.multiline.score.MultilineScoreObject
import com.dralanex.solsania.view.multiline.score.MultilineScoreScene
import com.dralanex.solsania.view.multiline.score.MultilineScoreViewFactory

class SvgMultilineScoreViewFactory(private val svgImageCache: SVGImageCache) : MultilineScoreViewFactory {

  /**
   * Set only by createMultilineScoreScene; reading scene before that throws
   * UninitializedPropertyAccessException, and a second call replaces the stored scene while the
   * first stays in its parent.
   */
  private lateinit var svgKitScoreScene: SvgMultilineScoreScene

  override val supportedImageType = ImageType.SVG

  override val scene: MultilineScoreScene get() = svgKitScoreScene

  override fun createMultilineScoreScene(parent: ViewGroup): MultilineScoreScene {
    svgKitScoreScene = SvgMultilineScoreScene(parent.context).apply {
      // Replaces the params from the scene's own init with FrameLayout params of the same size
      // before the parent adds the scene.
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
      )
    }
    parent.addView(svgKitScoreScene)
    return svgKitScoreScene
  }

  override fun create(scheduledItem: ScheduledItem<MultilineScorePlayItem>, context: Context): MultilineScoreObject? =
    svgImageCache.getImage(scheduledItem.item.resourceName).let { image ->
      if (image != null) {
        SvgMultilineScoreObject(image, context)
      } else {
        // A cache miss is logged with an SVGCacheException naming the resource and gives null,
        // which the delegate logs again and does not add to the scene.
        SLog.e(TAG, SVGCacheException(scheduledItem.item.resourceName))
        null
      }
    }
}
