package com.dralanex.home.shared.features.streaks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_chevron_left

/** Left chevron rotated to point right, tinted with the button's content color. */
internal val StreakChevronIcon: @Composable (DSButtonStyle) -> Unit = { buttonStyle ->
    DSIcon(
        icon = DSRes.drawable.icon_chevron_left,
        contentDescription = null,
        modifier = Modifier.rotate(180f),
        tintColor = buttonStyle.contentColor,
    )
}
