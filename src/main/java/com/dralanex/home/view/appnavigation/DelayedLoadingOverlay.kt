/*
 * Shows the main loading indicator only for loads lasting longer than delayMs.
 */
package com.dralanex.home.view.appnavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dralanex.home.view.main.component.MainLoadingIndicator
import kotlinx.coroutines.delay

@Composable
fun DelayedLoadingOverlay(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    delayMs: Long = 500L,
) {
    var shown by remember { mutableStateOf(false) }

    // Show the indicator only after loading has lasted delayMs; hide it right away.
    LaunchedEffect(isLoading) {
        if (isLoading) {
            delay(delayMs)
        }
        // If isLoading turns false during the delay, the effect restarts and cancels the pending
        // delay, so shown is never set true. For example, a 300 ms load with the default 500 ms
        // never shows the indicator.
        shown = isLoading
    }

    MainLoadingIndicator(
        modifier = modifier,
        isLoadingIndicatorVisible = shown,
        isNavigationInProgress = false,
    )
}
