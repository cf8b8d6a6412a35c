/*
 * Adds the injected platform callbacks as an observer of the process-wide lifecycle while this
 * composable stays in composition, and removes them when it leaves. The Unit key means
 * recomposition never re-registers them.
 */
package com.dralanex.home.view.main.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.ProcessLifecycleOwner
import com.dralanex.home.shared.platform.PlatformLifecycleCallbacks
import org.koin.compose.koinInject

@Composable
fun MainLifecycleHandler() {
    val lifecycleCallbacks = koinInject<PlatformLifecycleCallbacks>()
    DisposableEffect(Unit) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleCallbacks)
        onDispose {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleCallbacks)
        }
    }
}
