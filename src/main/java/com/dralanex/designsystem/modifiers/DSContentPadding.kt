package com.dralanex.designsystem.modifiers

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Edge-to-edge content padding that preserves the platform safe-area inset on each side.
 *
 * [insets] defaults to [dsAppSafeInsets] (platform default: display cutout on Android).
 *
 * The composer applies `insets.only(Horizontal).union(WindowInsets(left, right))` — taking the per-side max of the resolved inset and the caller's explicit leading /
 * trailing values. Caller's side wins when larger; otherwise the inset floors it.
 */
@Composable
fun Modifier.dsContentPadding(
    leading: Dp = 0.dp,
    trailing: Dp = 0.dp,
    insets: WindowInsets = dsAppSafeInsets(),
): Modifier =
    windowInsetsPadding(
        insets
            .only(WindowInsetsSides.Horizontal)
            .union(WindowInsets(left = leading, right = trailing)),
    )
