/*
 * Tells hardware setup composables whether to use tablet sizing; when no provider sets it, it
 * reads false.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalIsTabletMode: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf<Boolean> {
        false
    }
