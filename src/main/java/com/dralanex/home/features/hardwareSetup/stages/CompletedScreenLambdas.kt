/*
 * Defines composable lambdas for the setup-complete stage: a BoxScope illustration and
 * CompletedScreen renderings whose dispatch does nothing.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.features.hardwareSetup.components.SetupIllustration
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_hardware_setup_setup_complete

internal val completedScreenIllustration: @Composable BoxScope.() -> Unit =
    {
        SetupIllustration(HomeRes.drawable.illustration_hardware_setup_setup_complete)
    }

/**
 * The default and tablet variants call CompletedScreen identically; only the tablet preview below
 * changes what the screen sees.
 */
internal val completedScreenDefault: @Composable () -> Unit = {
    CompletedScreen(dispatch = {})
}
internal val completedScreenTablet: @Composable () -> Unit = {
    CompletedScreen(dispatch = {})
}

/**
 * LocalIsTabletMode is provided as true only inside this block, so completedScreenTablet reads
 * tablet mode here.
 */
internal val completedScreenTabletPreview: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true) {
        completedScreenTablet()
    }
}
