/*
 * Wraps an SVG in a full-width frame that waits for layout, then renders the picture and adds an
 * ImageView scaled to the frame's width.
 */
package com.dralanex.solsania.view.multiline.score.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.view.multiline.score.MultilineScoreObject
import com.caverock.androidsvg.SVG

class SvgMultilineScoreObject(
  svg: SVG,
  context: Context
) : FrameLayout(context, null, 0), MultilineScoreObject {

  init {
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    // Rendering waits for pre-draw because measuredWidth is only set after measuring; a 200×50 SVG
    // in a 600-pixel frame gets scale 3 and a 600×150 image.
    executeOnceOnPreDraw {
      val drawable = PictureDrawable(svg.renderToPicture())
      val scale = measuredWidth.toFloat() / drawable.intrinsicWidth
      ImageView(context).apply {
        setImageDrawable(drawable)
        layoutParams = LayoutParams(
          (drawable.intrinsicWidth * scale).toInt(),
          (drawable.intrinsicHeight * scale).toInt()
        )
      }.also(::addView)
    }
  }
}
