package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.illustration_badge_locked

/**
 * Composable singletons holder for [DSBadgeCard].
 */
internal object ComposableSingletonsDSBadgeCard {
    /**
     * Locked badge illustration filling the available height.
     */
    val lambda629970133: @Composable () -> Unit = {
        DSIcon(
            DSRes.drawable.illustration_badge_locked,
            modifier = Modifier.fillMaxHeight(),
        )
    }

    /**
     * No-op lambda.
     */
    val lambda1074530274: @Composable () -> Unit = {}

    /**
     * Renders [DSBadgeCardPreviewContent].
     */
    val lambda26467519: @Composable () -> Unit = {
        DSBadgeCardPreviewContent()
    }

    /**
     * Renders [DSBadgeCardPreviewContent].
     */
    val lambda401652422: @Composable () -> Unit = {
        DSBadgeCardPreviewContent()
    }
}
