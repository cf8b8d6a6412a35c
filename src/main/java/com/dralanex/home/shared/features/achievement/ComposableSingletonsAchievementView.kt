package com.dralanex.home.shared.features.achievement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_chevron_left

// Left chevron turned half around so it points right, tinted like the button's content
internal val chevronRightIcon: @Composable (DSButtonStyle) -> Unit = { buttonStyle ->
    DSIcon(
        DSRes.drawable.icon_chevron_left,
        null,
        Modifier.rotate(180f),
        buttonStyle.contentColor
    )
}
