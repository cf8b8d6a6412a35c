package com.dralanex.piano.devsupport

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.facebook.react.R
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.devsupport.interfaces.DevLoadingViewManager
import java.util.Locale

/**
 * A [DevLoadingViewManager] that shows the dev loading banner at the top of the activity's content,
 * kept below the status bar so it stays visible in edge-to-edge layouts.
 */
class EdgeToEdgeDevLoadingViewManager(
  private val currentActivity: () -> Activity?,
) : DevLoadingViewManager {

  /** The single banner we drive, or null when hidden. Touched only on the UI thread. */
  private var banner: TextView? = null

  /**
   * Every method hops to the UI thread, so callers may use any thread. The work runs later when
   * called off it.
   */
  override fun showMessage(message: String) = UiThreadUtil.runOnUiThread {
    // With no activity or content view, the message is dropped and any banner already shown is
    // left as is.
    val activity = currentActivity() ?: return@runOnUiThread
    val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return@runOnUiThread
    // A banner inflated for another activity is not reused; a fresh one is inflated instead.
    val current = banner?.takeIf { it.context == activity }
    val bar = current ?: inflate(activity)
    bar.text = message
    // Detach from the old parent first, because adding a view that still has a parent throws.
    if (bar.parent != content) {
      (bar.parent as? ViewGroup)?.removeView(bar)
      content.addView(
        bar,
        FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          Gravity.TOP,
        ),
      )
    }
    banner = bar
  }

  override fun updateProgress(status: String?, done: Int?, total: Int?) = UiThreadUtil.runOnUiThread {
    val percent = if (done != null && total != null && total > 0) {
      // For done=3 and total=8 this gives " 37.5%". A zero total or a missing count drops the
      // percentage and avoids dividing by zero.
      String.format(Locale.getDefault(), " %.1f%%", (done / total.toFloat()) * 100)
    } else {
      ""
    }
    // This only changes a banner already shown; before showMessage it does nothing.
    banner?.text = "${status ?: "Loading"}$percent…"
  }

  override fun hide() = UiThreadUtil.runOnUiThread {
    banner?.let { (it.parent as? ViewGroup)?.removeView(it) }
    banner = null
  }

  private fun inflate(activity: Activity): TextView {
    val view = LayoutInflater.from(activity)
      .inflate(R.layout.dev_loading_view, null) as TextView
    keepClearOfTheSystemBars(view)
    return view
  }

  /** Keeps the banner below the status bar by matching its top margin to the status-bar inset. */
  private fun keepClearOfTheSystemBars(view: TextView) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
      val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
      val params = target.layoutParams as? ViewGroup.MarginLayoutParams
      // Setting layoutParams requests a layout, so it is skipped when the margin already matches.
      if (params != null && params.topMargin != top) {
        params.topMargin = top
        target.layoutParams = params
      }
      // The insets are returned unconsumed, so other views still receive them.
      insets
    }
  }
}
