/*
 * Renders a full-screen error screen whose colors, text styles, spacings and button styles all
 * come from one resolved DSErrorStateStyle, taken from the caller or else from the current theme
 * through the errorState extension. A Box draws caller-supplied decoration behind a Column. That
 * Column holds an optional back button, then a weighted content column that centers the
 * illustration, title, description, optional detail and optional retry button, with secondary
 * actions pushed toward the bottom. Two previews render the same sample content under the default
 * theme and SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.illustration_error
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Builds a new provider around the receiver theme on every access; nothing is cached between
 * reads.
 */
val DSTheme.errorState: DSErrorStateStyleProvider
    get() = DSErrorStateStyleProvider(this)

@Composable
fun DSErrorState(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    style: DSErrorStateStyle? = null,
    detail: String? = null,
    backLabel: String? = null,
    backContentDescription: String? = null,
    onBack: (() -> Unit)? = null,
    retryAction: DSErrorStateAction? = null,
    secondaryActions: List<DSErrorStateAction> = emptyList(),
    testId: String? = null,
    decoration: @Composable BoxScope.() -> Unit = {},
) {
    // An explicit style wins; otherwise the style comes from the current theme's errorState
    // provider via m, and every size, color and text style below is read from resolvedStyle.
    val resolvedStyle = style ?: LocalDSTheme.current.errorState.m
    Box(
        modifier =
            modifier
                .testIdContainer(testId)
                .fillMaxSize()
                .background(resolvedStyle.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Decoration is drawn before the Column, so it sits beneath the content, and as a BoxScope
        // lambda it can position itself with align.
        decoration()
        Column(modifier = Modifier.fillMaxSize()) {
            // The back button appears only when onBack is given; backLabel or
            // backContentDescription without onBack shows nothing.
            if (onBack != null) {
                DSBackButton(
                    onClick = onBack,
                    label = backLabel,
                    style = resolvedStyle.backButtonStyle,
                    contentDescription = backContentDescription,
                    modifier = Modifier.padding(resolvedStyle.backButtonPadding),
                )
            }
            // weight(1f) gives this column all the height left after the back button, which the
            // weighted spacers inside then divide.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = resolvedStyle.contentHorizontalPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This spacer and the one before the secondary actions both carry weight 1f, so
                // spare height is split evenly: with 200dp spare, 100dp goes above the
                // illustration and 100dp between the retry block and the secondary actions.
                Spacer(Modifier.weight(1f))
                DSIcon(
                    icon = DSRes.drawable.illustration_error,
                    contentDescription = null,
                    tintColor = resolvedStyle.colors.illustrationTint,
                    modifier = Modifier.size(resolvedStyle.illustrationSize),
                )
                Spacer(Modifier.height(resolvedStyle.titleTopSpacing))
                DSText(
                    text = title,
                    style = resolvedStyle.titleStyle,
                    color = resolvedStyle.colors.title,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(resolvedStyle.descriptionTopSpacing))
                DSText(
                    text = description,
                    style = resolvedStyle.descriptionStyle,
                    color = resolvedStyle.colors.description,
                    textAlign = TextAlign.Center,
                )
                // The detail spacer and text are skipped together, so a null detail leaves no
                // stray gap.
                if (detail != null) {
                    Spacer(Modifier.height(resolvedStyle.detailTopSpacing))
                    DSText(
                        text = detail,
                        style = resolvedStyle.detailStyle,
                        color = resolvedStyle.colors.detail,
                        textAlign = TextAlign.Center,
                    )
                }
                if (retryAction != null) {
                    Spacer(Modifier.height(resolvedStyle.retryTopSpacing))
                    // widthIn sets only a minimum, so a long label can still widen the button
                    // beyond retryButtonMinWidth.
                    DSButton(
                        text = retryAction.label,
                        onClick = retryAction.onClick,
                        style = resolvedStyle.retryButtonStyle,
                        modifier = Modifier
                            .widthIn(min = resolvedStyle.retryButtonMinWidth)
                            .testIdControl(retryAction.testId),
                        leadingIcon = {},
                    )
                }
                Spacer(Modifier.weight(1f))
                // spacedBy inserts actionSpacing only between buttons, not before the first or
                // after the last; an empty list gives a column with no height.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(resolvedStyle.actionSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    secondaryActions.forEach { action ->
                        DSButton(
                            text = action.label,
                            onClick = action.onClick,
                            style = resolvedStyle.secondaryActionStyle,
                            modifier = Modifier.testIdControl(action.testId),
                        )
                    }
                }
                // A fixed gap below the secondary actions, outside the weighted spacers, so it
                // does not shrink or grow with the screen.
                Spacer(Modifier.height(resolvedStyle.bottomPadding))
            }
        }
    }
}

@Preview
@Composable
private fun DSErrorStateDralanexPreview() {
    DesignSystemPreview { DSErrorStatePreviewContent() }
}

/**
 * Same sample content as the previous preview, but SmpTheme is passed to DesignSystemPreview so
 * the style resolves from that theme.
 */
@Preview
@Composable
private fun DSErrorStateSmpPreview() {
    DesignSystemPreview(SmpTheme) { DSErrorStatePreviewContent() }
}

@Composable
private fun DSErrorStatePreviewContent() {
    // The sample covers the back button, the retry action and one secondary action; detail stays
    // null, so its spacer and text are not shown.
    DSErrorState(
        title = "Oops!",
        description = "Something went wrong. Please try again.",
        backLabel = "Home",
        onBack = {},
        retryAction = DSErrorStateAction(
            label = "Try again",
            onClick = {},
        ),
        secondaryActions = listOf(
            DSErrorStateAction(label = "Contact support", onClick = {}),
        ),
    )
}
