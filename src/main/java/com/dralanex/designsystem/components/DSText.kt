package com.dralanex.designsystem.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.toComposeTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Design-system text composable for plain [String] content.
 *
 * Renders [text] using [BasicText] with typography derived from [style] and the foreground
 * [color].
 *
 * @param text The string to display.
 * @param modifier Standard Compose [Modifier] applied to the composable.
 * @param color Foreground text color. Defaults to the theme's primary text color.
 * @param textAlign Horizontal alignment of the text within its layout bounds.
 * @param overflow Behavior when the text overflows [maxLines].
 * @param softWrap When `true`, text wraps at line breaks; when `false`, text does not soft-wrap.
 * @param maxLines Maximum number of lines to display. Defaults to [Int.MAX_VALUE] (unlimited).
 * @param minLines Minimum number of lines to occupy. Defaults to 1.
 * @param autoSize Optional auto-sizing strategy for fitting text into available space.
 * @param onTextLayout Callback invoked with the [TextLayoutResult] after layout is complete.
 * @param style Type-system role that determines size, weight, line height, and tracking.
 * @param colorProducer Optional color-producer override; when provided, [color] is ignored.
 * @param testId Identifier passed to [testIdControl] for UI tests.
 */
@Composable
public fun DSText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalDSTheme.current.colors.textPrimary,
    textAlign: TextAlign = TextAlign.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    autoSize: TextAutoSize? = null,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: DSTextStyle = LocalDSTheme.current.typography.bodyM,
    colorProducer: ColorProducer? = null,
    testId: String? = null,
) {
    // The typography role supplies the base style, and the explicit color and textAlign are merged
    // over it. TextStyle.merge keeps base values wherever the overriding style leaves a field
    // unspecified, so passing Color.Unspecified keeps whatever color the role's style carries, and
    // TextAlign.Unspecified keeps its alignment. A non-null colorProducer is handed to BasicText's
    // own color parameter, which overrides the merged style color. The color argument then has no
    // visible effect, as the parameter docs state. The caller's modifier chain comes before the
    // test-id modifier.
    BasicText(
        text = text,
        modifier =
            modifier.testIdControl(testId),
        style =
            style.toComposeTextStyle().merge(
                TextStyle(
                    color = color,
                    textAlign = textAlign,
                ),
            ),
        onTextLayout = onTextLayout,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        color = colorProducer,
        autoSize = autoSize,
    )
}

/**
 * Design-system text composable for rich [AnnotatedString] content.
 *
 * Overload for cases that require per-span styling, inline composables via [inlineContent], or
 * text with dynamic formatting. The style underlay and color contract are identical to the
 * [String] overload.
 *
 * @param text The annotated string to display.
 * @param modifier Standard Compose [Modifier] applied to the composable.
 * @param color Foreground text color. Defaults to the theme's primary text color.
 * @param textAlign Horizontal alignment of the text within its layout bounds.
 * @param overflow Behavior when the text overflows [maxLines].
 * @param softWrap When `true`, text wraps at line breaks; when `false`, text does not soft-wrap.
 * @param maxLines Maximum number of lines to display. Defaults to [Int.MAX_VALUE] (unlimited).
 * @param minLines Minimum number of lines to occupy. Defaults to 1.
 * @param inlineContent Map of placeholder IDs to [InlineTextContent] for embedded composables.
 * @param onTextLayout Callback invoked with the [TextLayoutResult] after layout is complete.
 * @param style Type-system role that determines size, weight, line height, and tracking.
 * @param testId Identifier passed to [testIdControl] for UI tests.
 */
@Composable
public fun DSText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = LocalDSTheme.current.colors.textPrimary,
    textAlign: TextAlign = TextAlign.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: DSTextStyle = LocalDSTheme.current.typography.bodyM,
    testId: String? = null,
) {
    // This uses the same style merge as the String overload, so an unspecified color or alignment
    // falls back to the typography role. Span styles inside the annotated text take precedence
    // over this merged base style for their ranges. This overload has no colorProducer or autoSize
    // parameter, so color comes only from the style and spans, and the font size only from the
    // role.
    BasicText(
        text = text,
        modifier = modifier.testIdControl(testId),
        style =
            style.toComposeTextStyle().merge(
                TextStyle(
                    color = color,
                    textAlign = textAlign,
                ),
            ),
        onTextLayout = onTextLayout,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent,
    )
}
