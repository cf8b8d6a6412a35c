package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable singletons holder for [DSButton].
 *
 * This object holds the lambdas that Compose keeps as singleton instances
 * instead of recreating them on every composition.
 */
internal object ComposableSingletonsDSButton {
    /**
     * Renders [DSButtonPreviewContent].
     */
    val lambda1881291251: @Composable () -> Unit = {
        DSButtonPreviewContent()
    }

    /**
     * Button content drawing a 24dp box in the style's content color.
     */
    val lambda1861578794: @Composable RowScope.(DSButtonStyle) -> Unit = { buttonStyle ->
        Box(
            modifier = Modifier
                .background(
                    color = buttonStyle.contentColor,
                )
                .size(24.dp),
        )
    }

    /**
     * Renders [DSButtonPreviewContent].
     */
    val lambda1268001150: @Composable () -> Unit = {
        DSButtonPreviewContent()
    }
}
