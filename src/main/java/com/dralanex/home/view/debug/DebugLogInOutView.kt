/*
 * Builds a debug screen for logging in and out with test credentials. A container composable
 * creates and remembers a DebugLogInOutViewModel, collects its state flow, triggers onViewAppeared
 * once, and passes the state and the model's dispatch to a stateless view. The view keeps the
 * typed email and password in local state, sends LogIn or LogOut actions when the buttons are
 * tapped, and shows the auth status through DebugAuthView. While the state reports loading, it
 * dims the screen and shows a spinner.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuthViewState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugCredentialsViewState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugLogInOutViewAction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugLogInOutViewModel
import com.dralanex.home.shared.ui.viewmodel.debug.DebugLogInOutViewState

@Composable
fun DebugLogInOutContainerView() {
    // remember keeps a single model across recompositions. Without it, every recomposition would
    // build a fresh model whose state flow starts over.
    val model = remember { DebugLogInOutViewModel() }
    val state by model.state.collectAsState()

    // With the constant key Unit, the effect runs once when this composable enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        model.onViewAppeared()
    }

    DebugLogInOutView(state, model::dispatch)
}

@Composable
fun DebugLogInOutView(
    state: DebugLogInOutViewState,
    dispatch: (DebugLogInOutViewAction) -> Unit
) {
    // The field is seeded from state only on first composition, because remember has no key. Later
    // changes to state.credentials do not overwrite what the user sees or has typed.
    var email by remember { mutableStateOf(state.credentials.email) }
    var password by remember { mutableStateOf(state.credentials.password) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("Log in/out with test credentials", fontWeight = FontWeight.Bold)

            TextField(value = email, onValueChange = { email = it })

            TextField(value = password, onValueChange = { password = it })

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The lambda reads the local email and password at tap time. The action therefore
                // carries the typed text, which may differ from state.credentials.
                Button(onClick = { dispatch(DebugLogInOutViewAction.LogIn(email, password)) }) {
                    Text("Log in")
                }

                // LogOut carries no data, so it ignores the text fields.
                Button(onClick = { dispatch(DebugLogInOutViewAction.LogOut) }) {
                    Text("Log out")
                }
            }

            Text(
                "Authentication Status",
                modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
                fontWeight = FontWeight.Bold,
            )

            DebugAuthView(state = state.auth)
        }

        // Dimmed overlay with a spinner while a request is running
        if (state.isLoading) {
            // This Box is declared after the Column inside the same parent Box, so it is drawn on
            // top of the Column and covers the whole area.
            Box(
                modifier =
                Modifier
                    .fillMaxSize()
                    .alpha(0.8f)
                    .background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

@Preview
@Composable
fun DebugLogInOutViewPreview() {
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.background(Color.White)) {
        val state =
            DebugLogInOutViewState(
                isLoading = false,
                credentials = DebugCredentialsViewState(),
                auth = DebugAuthViewState(),
            )

        // The empty dispatch lambda makes the buttons do nothing in the preview. Default
        // credentials and auth states fill the fields.
        DebugLogInOutView(state, { })
    }
}
