/*
 * Renders a questionnaire CTA block as a full-width design-system button, picking its look from
 * the current theme by the block's variant and size. The caller supplies the press handler and the
 * enabled flag, so this code decides only the button's appearance.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.CtaSize
import com.dralanex.home.shared.features.questionnaire.model.CtaVariant

@Composable
fun CtaContent(
    cta: Block.Cta,
    onPress: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Resolved during composition from the current theme, so the style follows whatever theme is
    // provided above.
    val style = resolveButtonStyle(cta.variant, cta.size)

    // fillMaxWidth is chained after the caller's modifier, so any width cap set by the caller
    // still bounds the button.
    DSButton(
        text = cta.label,
        onClick = onPress,
        modifier = modifier.fillMaxWidth(),
        style = style,
        enabled = enabled,
    )
}

/**
 * Must be composable because it reads LocalDSTheme. Each of the nine variant and size pairs maps
 * to one theme button style; for example, Secondary with Large gives secondaryLarge.
 */
@Composable
private fun resolveButtonStyle(
    variant: CtaVariant,
    size: CtaSize,
): DSButtonStyle {
    val theme = LocalDSTheme.current
    return when (variant) {
        CtaVariant.Primary ->
            when (size) {
                CtaSize.Small -> theme.button.primarySmall
                CtaSize.Medium -> theme.button.primaryMedium
                CtaSize.Large -> theme.button.primaryLarge
            }

        CtaVariant.Secondary ->
            when (size) {
                CtaSize.Small -> theme.button.secondarySmall
                CtaSize.Medium -> theme.button.secondaryMedium
                CtaSize.Large -> theme.button.secondaryLarge
            }

        CtaVariant.Text ->
            when (size) {
                CtaSize.Small -> theme.button.textSmall
                CtaSize.Medium -> theme.button.textMedium
                CtaSize.Large -> theme.button.textLarge
            }
    }
}
