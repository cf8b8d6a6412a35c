/*
 * Renders a level tag as a row with a tinted level icon and then a single-line label. Sizes,
 * spacing and colors come from a DSLevelTagStyle. If no style is passed, the medium style from the
 * current theme's levelTag provider is used. The level picks both the drawable and the tint. The
 * disabled flag replaces the tint with one indicator color and switches the label color. The
 * preview content shows three levels and a disabled tag under the default preview theme and under
 * SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_level_advanced
import com.dralanex.designsystem.resources.icon_level_beginner
import com.dralanex.designsystem.resources.icon_level_intermediate
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Builds a new style provider from the receiving theme on every access, so the styles always
 * follow that DSTheme.
 */
val DSTheme.levelTag: DSLevelTagStyleProvider
    get() = DSLevelTagStyleProvider(this)

@Composable
fun DSLevelTag(
    level: DSLevelTagLevel,
    text: String,
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    style: DSLevelTagStyle? = null,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current

    // Uses the medium size when the caller gives no style.
    val levelTag = style ?: theme.levelTag.medium

    // Puts the optional test id on the outer row, not on the icon or the text inside it.
    val tagModifier = modifier.testIdContainer(testId)

    Row(
        modifier = tagModifier,
        horizontalArrangement = Arrangement.spacedBy(levelTag.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DSIcon(
            icon = levelIcon(level),
            contentDescription = null,
            modifier = Modifier.size(levelTag.indicatorSize),
            tintColor = levelColor(level = level, isDisabled = isDisabled, style = levelTag)
        )

        DSText(
            text = text,
            color = if (isDisabled) levelTag.disabledTextColor else levelTag.textColor,
            maxLines = 1,
            style = levelTag.textStyle
        )
    }
}

// Disabled tags use a single indicator color regardless of level
private fun levelColor(
    level: DSLevelTagLevel,
    isDisabled: Boolean,
    style: DSLevelTagStyle
) = if (isDisabled) style.disabledIndicatorColor else when (level) {
    DSLevelTagLevel.Beginner -> style.beginnerColor
    DSLevelTagLevel.Intermediate -> style.intermediateColor
    DSLevelTagLevel.Advanced -> style.advancedColor
}

@Composable
internal fun DSLevelTagPreviewContent() {

    val theme = LocalDSTheme.current

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DSLevelTag(level = DSLevelTagLevel.Beginner, text = "Beg 1", style = theme.levelTag.medium)
        DSLevelTag(level = DSLevelTagLevel.Intermediate, text = "Int 2", style = theme.levelTag.medium)
        DSLevelTag(level = DSLevelTagLevel.Advanced, text = "Adv 3", style = theme.levelTag.large)
        // Shows that disabled wins over level: this Beginner tag gets disabledIndicatorColor, not
        // beginnerColor.
        DSLevelTag(level = DSLevelTagLevel.Beginner, text = "Disabled", isDisabled = true, style = theme.levelTag.large)
    }
}

fun levelIcon(
    level: DSLevelTagLevel,
): DrawableResource = when (level) {
    DSLevelTagLevel.Beginner -> DSRes.drawable.icon_level_beginner
    DSLevelTagLevel.Intermediate -> DSRes.drawable.icon_level_intermediate
    DSLevelTagLevel.Advanced -> DSRes.drawable.icon_level_advanced
}

@Preview
@Composable
private fun DSLevelTagDralanexPreview() {
    DesignSystemPreview {
        DSLevelTagPreviewContent()
    }
}

@Preview
@Composable
private fun DSLevelTagSmpPreview() {
    // The same content under SmpTheme shows how tokens differ between themes.
    DesignSystemPreview(theme = SmpTheme) {
        DSLevelTagPreviewContent()
    }
}
