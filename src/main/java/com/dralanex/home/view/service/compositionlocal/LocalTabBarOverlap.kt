package com.dralanex.home.view.service.compositionlocal

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Overlap between content and the tab bar; 0.dp unless a value is provided.
 */
val LocalTabBarOverlap = compositionLocalOf<Dp> { 0.dp }
