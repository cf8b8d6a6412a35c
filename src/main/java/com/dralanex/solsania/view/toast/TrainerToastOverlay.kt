/*
 * Shows a short text toast over an Android FrameLayout. At construction the class adds one
 * ComposeView that renders whatever ToastState the shared MutableStateFlow holds. show publishes a
 * visible state and starts a coroutine in the caller's scope that hides the toast after a delay.
 */
package com.dralanex.solsania.view.toast

import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.dralanex.designsystem.components.DSToastNotification
import com.dralanex.designsystem.components.toastInfo
import com.dralanex.designsystem.theme.DSResponsiveProvider
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.tokens.semantic.DSTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Overlays a Compose-rendered DS toast on top of the given [FrameLayout] by adding
 * a [ComposeView] as an extra child, placed at the top center with a small margin.
 */
class TrainerToastOverlay(
    root: FrameLayout,
    theme: DSTheme,
    private val scope: CoroutineScope,
) {
    /**
     * Starts hidden with empty text, so nothing is drawn until show is called.
     */
    private val toastState = MutableStateFlow(ToastState(text = "", visible = false))
    /**
     * Holds the pending hide coroutine and stays null until the first show.
     */
    private var dismissJob: Job? = null

    init {
        // Converts dp to pixels, e.g. density 2.75 gives 8 * 2.75 = 22 px.
        val topMarginPx = (TOP_MARGIN_DP * root.resources.displayMetrics.density).toInt()
        val overlay = ComposeView(root.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL or Gravity.TOP
            ).apply {
                topMargin = topMarginPx
            }
            setContent {
                val state by toastState.collectAsState()
                DSThemeProvider(theme) {
                    DSResponsiveProvider {
                        // The lambdas receive the toast's full height, so -it makes it slide in
                        // from, and out to, just above its resting spot.
                        AnimatedVisibility(
                            visible = state.visible,
                            enter = fadeIn() + slideInVertically { -it },
                            exit = fadeOut() + slideOutVertically { -it },
                        ) {
                            DSToastNotification(
                                state.text,
                                theme.toastInfo,
                            )
                        }
                    }
                }
            }
        }
        // Being added last, the overlay is drawn above the root's earlier children.
        root.addView(overlay)
    }

    fun show(text: String, durationMillis: Long = DEFAULT_DURATION_MS) {
        // Cancelling the old timer stops it from hiding a newer toast early.
        dismissJob?.cancel()
        toastState.value = ToastState(text = text, visible = true)
        dismissJob = scope.launch {
            delay(durationMillis)
            // copy keeps the text, so the message stays readable while the exit animation runs.
            toastState.value = toastState.value.copy(visible = false)
        }
    }

    private data class ToastState(
        val text: String,
        val visible: Boolean,
    )

    private companion object {
        const val DEFAULT_DURATION_MS = 3_000L
        const val TOP_MARGIN_DP = 8
    }
}
