package com.dralanex.home.view.service.compositionlocal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

import com.dralanex.home.shared.ui.resource.SharedRes

/**
 * No default: reading it outside a providing scope throws NotImplementedError.
 */
val LocalSharedRes =
    staticCompositionLocalOf<SharedRes> {
        throw NotImplementedError("LocalSharedRes should be initialized at call site ")
    }

@Composable
fun getSharedRes(): SharedRes = LocalSharedRes.current

/** The same value as a property, as most screens read it (JVM name apart from the function). */
@get:JvmName("currentSharedRes")
val sharedRes: SharedRes
    @Composable get() = getSharedRes()
