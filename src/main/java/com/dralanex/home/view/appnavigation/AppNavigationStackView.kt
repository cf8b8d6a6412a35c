/*
 * Shows navigation entries in the design-system navigation stack, identifying each by its key.
 * Each entry's key is resolved once into a destination that content draws. Pops are reported back
 * by key, and the back gesture follows the given flag. Push entries use the standard transition
 * and Cover entries the cover transition.
 */
package com.dralanex.home.view.appnavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSNavTransition
import com.dralanex.designsystem.components.DSNavigationStack
import com.dralanex.platform.navigation.StackEntry
import com.dralanex.platform.navigation.StackTransition

@Composable
fun <D> AppNavigationStackView(
    entries: List<StackEntry>,
    isBackGestureEnabled: Boolean,
    resolve: (String) -> D,
    onPop: (String) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (D) -> Unit,
) {
    // With no entries nothing is drawn and DSNavigationStack is never called.
    if (entries.isEmpty()) return

    DSNavigationStack(
        items = entries,
        key = { it.key },
        isBackGestureEnabled = isBackGestureEnabled,
        onPop = onPop,
        modifier = modifier,
        transition = { it.navTransition() },
    ) { entry ->
        val destination = remember(entry.key) { resolve(entry.key) }
        content(destination)
    }
}

private fun StackEntry.navTransition(): DSNavTransition =
    when (transition) {
        StackTransition.Push -> DSNavTransition.Standard
        StackTransition.Cover -> DSNavTransition.Cover
    }
