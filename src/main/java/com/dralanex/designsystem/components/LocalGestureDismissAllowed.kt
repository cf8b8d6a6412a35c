package com.dralanex.designsystem.components

import androidx.compose.runtime.compositionLocalOf

/**
 * Controls whether a dismiss gesture is allowed for the content this is provided
 * around. Defaults to true.
 */
val LocalGestureDismissAllowed = compositionLocalOf { true }
