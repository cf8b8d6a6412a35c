/*
 * Holds two composable lambda values shaped for SetupStageLayout's slots: a light-grey box filling
 * the illustration area, and a no-op Continue button styled primaryMedium.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.theme.LocalDSTheme

internal val lambda408322132: @Composable BoxScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(Color.LightGray))
}

/**
 * The theme is read inside the lambda, so the style follows the LocalDSTheme in effect where it
 * runs.
 */
internal val lambda1595502720: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSButton(
        text = "Continue",
        onClick = {},
        style = DSButtonStyles.primaryMedium(theme),
    )
}
