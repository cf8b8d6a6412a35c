package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Composable singletons holder for [DSActionBar].
 *
 * This object holds the lambdas that Compose keeps as singleton instances
 * instead of recreating them on every composition.
 */
internal object ComposableSingletonsDSActionBar {
    /**
     * No-op lambda with a [BoxScope] receiver.
     */
    val lambda1620817569: @Composable BoxScope.() -> Unit = {}

    /**
     * Default lambda for footnote content.
     *
     * Renders the footnote text using the given footnote style.
     */
    val lambda640947816:
            @Composable
            (DSActionBarConfig.Footnote, DSActionBarStyle.FootnoteStyle) -> Unit =
        { footnote, footnoteStyle: DSActionBarStyle.FootnoteStyle ->
            DSActionBarFootnote(
                text = footnote.text,
                style = footnoteStyle,
            )
        }

    /**
     * Renders [DSActionBarPreviewContent] with `false`.
     */
    val lambda1735613551: @Composable () -> Unit = {
        DSActionBarPreviewContent(false)
    }

    /**
     * Renders [DSActionBarPreviewContent] with `false`.
     */
    val lambda1979532002: @Composable () -> Unit = {
        DSActionBarPreviewContent(false)
    }

    /**
     * Renders [DSActionBarPreviewContent] with `true`.
     */
    val lambda1721547335: @Composable () -> Unit = {
        DSActionBarPreviewContent(true)
    }

    /**
     * Renders [DSActionBarPreviewContent] with `true`.
     */
    val lambda1200986092: @Composable () -> Unit = {
        DSActionBarPreviewContent(true)
    }
}
