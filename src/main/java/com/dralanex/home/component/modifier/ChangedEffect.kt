package com.dralanex.home.component.modifier

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun ChangedEffect(vararg keys: Any?, block: suspend () -> Unit) {
    val previousKeys = remember { mutableStateOf(keys) }

    LaunchedEffect(keys) {
        // Keys start out equal, so the block skips the first composition and runs only when the
        // keys' contents change.
        if (!previousKeys.value.contentEquals(keys)) {
            block()
        }
        previousKeys.value = keys
    }
}
