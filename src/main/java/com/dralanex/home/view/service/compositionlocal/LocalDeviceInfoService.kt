package com.dralanex.home.view.service.compositionlocal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService

/**
 * No default exists: reading this without a provider above throws NotImplementedError.
 */
val LocalDeviceInfoService =
    staticCompositionLocalOf<BreakpointsDeviceInfoService> {
        throw NotImplementedError("LocalDeviceInfoService should be initialized at call site ")
    }

@Composable
fun getDeviceInfoService(): BreakpointsDeviceInfoService = LocalDeviceInfoService.current

/** The same value as a property, as most screens read it (JVM name apart from the function). */
@get:JvmName("currentDeviceInfoService")
val deviceInfoService: BreakpointsDeviceInfoService
    @Composable get() = getDeviceInfoService()
