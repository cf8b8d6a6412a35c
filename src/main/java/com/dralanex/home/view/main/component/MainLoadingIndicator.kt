/*
 * Draws a full-screen overlay with a centred loading indicator and swallows clicks so the content
 * below can't be touched. It stays in the composition while either flag is set, but is visible
 * only while the loading flag is true.
 */
package com.dralanex.home.view.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.theme.LocalDSTheme

@Composable
fun MainLoadingIndicator(
    modifier: Modifier = Modifier,
    isLoadingIndicatorVisible: Boolean,
    isNavigationInProgress: Boolean,
) {
    // With both flags false nothing is composed, so touches reach the content below again.
    if (!isLoadingIndicatorVisible && !isNavigationInProgress) {
        return
    }

    val theme = LocalDSTheme.current

    // Alpha covers the whole box, indicator included. While loading, it shows at 0.8 over the page
    // background. During navigation alone, alpha is 0: an invisible layer that still blocks
    // clicks.
    Box(
        modifier = modifier
            .fillMaxSize()
            .alpha(if (isLoadingIndicatorVisible) 0.8f else 0f)
            .background(theme.colors.backgroundPagePrimary)
            // Swallows clicks so that content underneath can't be touched while shown
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = {},
            ),
        contentAlignment = Alignment.Center,
    ) {
        DSLoadingIndicator()
    }
}
