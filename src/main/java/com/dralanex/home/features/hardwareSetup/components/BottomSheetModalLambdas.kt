/*
 * Holds a composable lambda value that draws an empty Box filling all the space it is given.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val lambda1623199008: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize())
}
