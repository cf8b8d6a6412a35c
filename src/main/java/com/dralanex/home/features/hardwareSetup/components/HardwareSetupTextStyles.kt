/*
 * Maps design-system typography tokens to the named text roles used by the hardware setup screens,
 * choosing sizes from the tablet flag in LocalIsTabletMode. Callers read hardwareSetupTypography()
 * inside composition and pick fields from the returned holder.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.toComposeTextStyle

/**
 * Plain holder of resolved Compose styles, one per text role; as a data class, two instances
 * holding equal styles compare equal.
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

/**
 * The setup text styles from the design-system typography; tablet mode ([LocalIsTabletMode])
 * takes the next size up for titles and subtitles.
 */
@Composable
fun hardwareSetupTypography(): HardwareSetupTextStyles {
    val typography = LocalDSTheme.current.typography
    /**
     * Only the four title and subtitle roles depend on this flag; input, network item and button
     * styles are the same on phone and tablet.
     */
    val isTablet = LocalIsTabletMode.current
    return HardwareSetupTextStyles(
        stageTitle = (if (isTablet) typography.headlineM else typography.titleXL).toComposeTextStyle(),
        componentTitle = (if (isTablet) typography.titleXL else typography.titleL).toComposeTextStyle(),
        stageSubtitle = (if (isTablet) typography.bodyL else typography.bodyM).toComposeTextStyle(),
        subtitle = (if (isTablet) typography.bodyL else typography.bodyM).toComposeTextStyle(),
        inputText = typography.bodyM.toComposeTextStyle(),
        networkItemLabel = typography.bodyMStrong.toComposeTextStyle(),
        networkItemBand = typography.bodyS.toComposeTextStyle(),
        networkItemArrow = typography.bodyM.toComposeTextStyle(),
        actionButton = typography.labelL.toComposeTextStyle(),
        secondaryButton = typography.labelM.toComposeTextStyle(),
    )
}
