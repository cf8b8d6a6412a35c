package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.ui.text.TextStyle

/**
 * Bundles the setup text styles into one value; copy() overrides single styles.
 */
data class HardwareSetupTextStyles(
    val stageTitle: TextStyle,
    val componentTitle: TextStyle,
    val stageSubtitle: TextStyle,
    val subtitle: TextStyle,
    val inputText: TextStyle,
    val networkItemLabel: TextStyle,
    val networkItemBand: TextStyle,
    val networkItemArrow: TextStyle,
    val actionButton: TextStyle,
    val secondaryButton: TextStyle,
)
