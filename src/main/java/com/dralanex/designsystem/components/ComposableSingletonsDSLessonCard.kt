/*
 * Supplies composable lambdas for lesson card previews: four identical gray placeholder boxes and
 * two wrappers that render the shared lesson card preview content.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each placeholder fills the available width at a fixed 70 dp height with a gray background,
 * giving a visible block of known size.
 */
internal val lessonCardPlaceholder1: @Composable (() -> Unit) = { Box(Modifier.fillMaxWidth().height(70.dp).background(Color.Gray)) }

internal val lessonCardPlaceholder2: @Composable (() -> Unit) = { Box(Modifier.fillMaxWidth().height(70.dp).background(Color.Gray)) }

internal val lessonCardPlaceholder3: @Composable (() -> Unit) = { Box(Modifier.fillMaxWidth().height(70.dp).background(Color.Gray)) }

internal val lessonCardPlaceholder4: @Composable (() -> Unit) = { Box(Modifier.fillMaxWidth().height(70.dp).background(Color.Gray)) }

/**
 * Both preview lambdas call the same function with no arguments, so they render identical content.
 */
internal val lessonCardPreview1: @Composable (() -> Unit) = {
    DSLessonCardPreviewContent()
}

internal val lessonCardPreview2: @Composable (() -> Unit) = {
    DSLessonCardPreviewContent()
}
