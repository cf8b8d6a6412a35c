package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

/** Data model for a single tab in [DSTabBar]. */
class DSTabBarItem(
    val id: String,
    val label: String,
    val alwaysHighlighted: Boolean = false,
    val icon: @Composable (isActive: Boolean) -> Unit,
)
