package com.dralanex.home.view.service.compositionlocal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

import com.dralanex.home.shared.services.DisplayModeService

/**
 * Has no default; reading without a provider higher up always throws NotImplementedError.
 */
val LocalDisplayModeService =
    staticCompositionLocalOf<DisplayModeService> {
        throw NotImplementedError("LocalSharedRes should be initialized at call site ")
    }

@Composable
fun getDisplayModeService(): DisplayModeService = LocalDisplayModeService.current

/** The same value as a property, as most screens read it (JVM name apart from the function). */
@get:JvmName("currentDisplayModeService")
val displayModeService: DisplayModeService
    @Composable get() = getDisplayModeService()
