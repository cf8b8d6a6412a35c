/*
 * Picks one of three outcomes for any LoadableViewState: a centred loading indicator, an ErrorView
 * given the state's error and action callback, or the caller's content, which receives the same
 * state object.
 */
package com.dralanex.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.viewmodel.LoadableViewState

@Composable
fun <T : LoadableViewState> LoadableView(
    state: T,
    onErrorAction: (ErrorViewAction) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (state: T) -> Unit,
) {
    // Loading is checked first, so a state that is both loading and has an error still shows the
    // indicator.
    when {
        state.isLoading -> Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) { DSLoadingIndicator() }

        state.error != null -> ErrorView(modifier, state.error, onErrorAction)
        else -> content(state)
    }
}
