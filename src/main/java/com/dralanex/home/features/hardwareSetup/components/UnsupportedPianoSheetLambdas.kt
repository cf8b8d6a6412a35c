/*
 * Holds a composable lambda that draws the launch icon, sized and tinted from the DSButtonStyle it
 * receives, in the same shape as the trailing-icon lambdas passed to DSButton in this package.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.icon_launch

internal val lambda280014151: @Composable (DSButtonStyle) -> Unit = { buttonStyle ->
    DSIcon(imageVector = HomeRes.drawable.icon_launch, modifier = Modifier.size(buttonStyle.iconSize), tint = buttonStyle.contentColor)
}
