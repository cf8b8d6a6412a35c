/*
 * Holds composable lambdas as top-level values, so each is created once and shared: an empty box
 * slot, a retry icon styled from a button style, and two preview wrappers.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_retry

internal val scopeEmptyLambda: @Composable (BoxScope.() -> Unit) = {
}

/**
 * Size and tint come from the DSButtonStyle passed in, so the icon follows whichever style the
 * button supplies.
 */
internal val buttonIconLambda: @Composable ((DSButtonStyle) -> Unit) = {
    DSIcon(
        DSRes.drawable.icon_retry,
        null,
        modifier = Modifier.size(it.iconSize),
        tintColor = it.contentColor,
    )
}

internal val previewContentLambda1: @Composable (() -> Unit) = {
    DSErrorStatePreviewContent()
}

internal val previewContentLambda2: @Composable (() -> Unit) = {
    DSErrorStatePreviewContent()
}
