/*
 * Adds vertical blank space whose height is the given integer in dp, applied after any caller
 * modifier.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SpacingContent(
    height: Int,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier.height(height.dp))
}
