/*
 * Full-width frame that holds SVG score objects as children and fades them all out on request.
 */
package com.dralanex.solsania.view.multiline.score.svg

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.multiline.score.MultilineScoreObject
import com.dralanex.solsania.view.multiline.score.MultilineScoreScene

class SvgMultilineScoreScene @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MultilineScoreScene {

  init {
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
  }

  /**
   * Only SvgMultilineScoreObject instances are added; any other score is logged and dropped, and
   * the function returns Unit either way.
   */
  override fun addScore(score: MultilineScoreObject) = (score as? SvgMultilineScoreObject).let {
    if (it != null) addView(it)
    else SLog.e(TAG, "Trying to add non SvgMultilineScoreObject node to SvgMultilineScoreScene: $score")
  }

  override fun hideAllScores() {
    // Animates each child's alpha from its current value to zero over (0.4).toMillis(); children
    // stay attached and only turn transparent, so later scores are added beside them.
    children.forEach {
      ObjectAnimator.ofFloat(it, View.ALPHA, it.alpha, 0f).apply {
        duration = (0.4).toMillis()
      }.start()
    }
  }
}
