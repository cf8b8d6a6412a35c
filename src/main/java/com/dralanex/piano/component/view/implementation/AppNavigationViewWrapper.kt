/*
 * Hosts Jetpack Compose content inside a FrameLayout that React Native can place. The content is
 * wrapped in HomeTheme and AppUIServiceProvider. The ComposeView is a child only while the wrapper
 * is attached to a window. After each attach, a posted task measures and lays it out at exactly
 * the wrapper's current size.
 */
package com.dralanex.piano.component.view.implementation

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.home.theme.HomeTheme
import com.dralanex.home.view.service.AppUIServiceProvider

open class AppNavigationViewWrapper(
    context: Context,
    content: @Composable () -> Unit = { DSLoadingIndicator() },
) : FrameLayout(context) {

    private val composeView = ComposeView(context).apply {
        // The composition is disposed on detach, while the content set below stays on the
        // ComposeView, so a later attach composes it again.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        setContent {
            HomeTheme {
                AppUIServiceProvider {
                    content.invoke()
                }
            }
        }
    }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addView(
            composeView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        post(sizeComposeView)
    }

    override fun onDetachedFromWindow() {
        // Cancels a sizing pass still pending from the attach, so it cannot run after the
        // ComposeView has been removed.
        removeCallbacks(sizeComposeView)
        removeView(composeView)
        super.onDetachedFromWindow()
    }

    // Measures and lays out the ComposeView at exactly this wrapper's size; posted after attach
    private val sizeComposeView = Runnable {
        composeView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        composeView.layout(0, 0, width, height)
    }
}
