package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.theme.byWidthBreakpoint

internal val QuestionnaireContentMaxWidth = 512.dp

internal val QuestionnaireBodyMaxWidth = 560.dp

internal val FooterTopHandoff = 16.dp

/**
 * Returns the max width of a row holding [columns] items, each capped at
 * [QuestionnaireContentMaxWidth], plus the [spacing] between them on wide
 * screens. Below the wide-screen breakpoint the width is unbounded.
 */
@Composable
internal fun rowMaxWidthForItemCap(
    columns: Int,
    spacing: Dp,
): Dp {
    // Two columns with 16dp spacing give 512 * 2 + 16 = 1040dp; columns of 0 or 1 add no spacing,
    // and 0 yields 0dp.
    val requiredDp =
        QuestionnaireContentMaxWidth * columns +
            spacing * (columns - 1).coerceAtLeast(0)
    return byWidthBreakpoint(
        mobile = Dp.Infinity,
        tablet = requiredDp,
    )
}

/**
 * Caps the width at [QuestionnaireContentMaxWidth] on wide screens; the width
 * stays unbounded on smaller ones.
 */
@Composable
internal fun Modifier.questionnaireItemMaxWidth(): Modifier =
    widthIn(
        max =
            byWidthBreakpoint(
                mobile = Dp.Infinity,
                tablet = QuestionnaireContentMaxWidth,
            ),
    )

/**
 * Caps text at the given max on wide screens only, leaving it unbounded on smaller ones.
 */
@Composable
internal fun Modifier.questionnaireTextMaxWidth(max: Dp): Modifier =
    widthIn(
        max =
            byWidthBreakpoint(
                mobile = Dp.Infinity,
                tablet = max,
            ),
    )
