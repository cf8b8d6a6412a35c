/*
 * Renders a debug authentication panel whose content depends on the app's product flavor. The
 * entry composable reads the flavor from the config repository and picks one of two private
 * panels, wrapped in a provided debug panel style. The email/password panel drives a Koin-injected
 * view model through dispatched actions and shows its auth state and a loading overlay. The OAuth
 * panel starts a sign-in flow on a flow model, shows that flow's state and a separate login-status
 * flag, and runs a logout use case in a coroutine. Both panels read their style from the same
 * composition local, so they must be rendered inside the provider.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSTextField
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowAction
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowState
import com.dralanex.home.shared.domain.useCase.smpAuth.SMPLogoutUseCase
import com.dralanex.home.shared.domain.useCase.smpAuth.SignInProviderId
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuthModalAction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuthModalViewModel

import kotlinx.coroutines.launch

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun DebugAuthContainerView(
    appConfigRepository: AppConfigRepository = koinInject(),
) {
    // Collecting the flavor as state means a new flavor emission recomposes this function and
    // swaps the panel.
    val productFlavor = appConfigRepository.productFlavor.collectAsState();

    // Both private panels read LocalDebugPanelViewStyle.current, so they get their style only from
    // this provider.
    CompositionLocalProvider(LocalDebugPanelViewStyle provides rememberDebugPanelViewStyle()) {
        // Only the SMP flavor gets the OAuth panel; every other flavor falls through to the
        // email/password panel.
        if (productFlavor.value == AppConfigRepository.ProductFlavor.SMP) {
            SMPDebugAuthView()
        } else {
            DralanexDebugAuthView()
        }
    }
}

@Composable
private fun DralanexDebugAuthView() {
    // Passes a single null parameter to the view model's Koin definition.
    val viewModel = koinInject<DebugAuthModalViewModel> { parametersOf(null) };
    val viewModelState = viewModel.state.collectAsState();
    val debugPanelViewStyle = LocalDebugPanelViewStyle.current

    // With Unit as the key, this runs once when the panel enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    // These values are seeded from the view model's credentials only at first composition. Because
    // remember has no key, later credential changes in the state do not overwrite what the user
    // typed. Edits stay local until Log In sends them.
    var email by remember { mutableStateOf(viewModelState.value.credentials.email) }
    var password by remember { mutableStateOf(viewModelState.value.credentials.password) }

    Box(
        modifier = Modifier.fillMaxSize().background(debugPanelViewStyle.pageBackground),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(debugPanelViewStyle.contentPadding),
            verticalArrangement = Arrangement.spacedBy(debugPanelViewStyle.block.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DebugPanelSectionCard(
                "Log in/out with test credentials",
                "homehost_auth_dralanex",
            ) {
                DSTextField(
                    value = email,
                    onValueChange = {
                        email = it
                    },
                    placeholder = "Email",
                    modifier = Modifier.fillMaxWidth(),
                )
                DSTextField(
                    placeholder = "Password",
                    value = password,
                    onValueChange = {
                        password = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(debugPanelViewStyle.block.contentSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Dispatches whatever is currently in the two local fields, not the
                    // credentials held in the view model state.
                    DSButton(
                        text = "Log In",
                        onClick = {
                            viewModel.dispatch(
                                action = DebugAuthModalAction.LogIn(
                                    email = email, password = password
                                )
                            )
                        },
                        style = debugPanelViewStyle.primaryActionButton,
                    )
                    DSButton(
                        text = "Log Out",
                        onClick = {
                            viewModel.dispatch(action = DebugAuthModalAction.LogOut)
                        },
                        style = debugPanelViewStyle.destructiveActionButton,
                    )
                }
            }

            // This section is redrawn from the view model's auth state on each emission, so it
            // reflects the result of Log In or Log Out once the view model updates.
            DebugPanelSectionCard(
                "Authentication Status",
                "homehost_auth_status",
            ) {
                DebugAuthView(state = viewModelState.value.auth)
            }
        }

        // The overlay comes after the Column inside the same Box, so it is drawn on top of the
        // form. At 0.8 alpha the page background only partly hides the content beneath it.
        if (viewModelState.value.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.8f)
                    .background(debugPanelViewStyle.pageBackground),
                contentAlignment = Alignment.Center,
            ) {
                DSLoadingIndicator()
            }
        }
    }
}

@Composable
private fun SMPDebugAuthView(
    flow: OAuthFlowModel = koinInject(),
    loginStatus: LoginStatus = koinInject(),
    logout: SMPLogoutUseCase = koinInject(),
) {
    val theme = LocalDSTheme.current
    val debugPanelViewStyle = LocalDebugPanelViewStyle.current
    // Delegating with by unwraps the collected State, so state is the current OAuthFlowState and
    // each emission recomposes.
    val state by flow.state.collectAsState()
    val isLoggedIn by loginStatus.isLoggedIn.collectAsState()
    // This scope is tied to the composition. The suspending logout call runs in it and is
    // cancelled if the panel leaves composition.
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier.fillMaxSize().background(debugPanelViewStyle.pageBackground),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(debugPanelViewStyle.contentPadding),
            verticalArrangement = Arrangement.spacedBy(debugPanelViewStyle.block.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DebugPanelSectionCard(
                "Roland Account (SMP)",
                "homehost_auth_smp",
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(debugPanelViewStyle.block.contentSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button is disabled only while the flow state is an InFlight. Idle,
                    // completed, cancelled and failed states all let a new sign-in start.
                    DSButton(
                        text = "Sign in with Roland",
                        onClick = { flow.dispatch(OAuthFlowAction.Start(SignInProviderId.SMPCloud)) },
                        enabled = state !is OAuthFlowState.InFlight,
                        style = debugPanelViewStyle.primaryActionButton,
                    )
                    // Logout goes through the use case directly rather than through the flow
                    // model, so the OAuth flow label may still read completed after logging out.
                    DSButton(
                        text = "Log Out",
                        onClick = { scope.launch { logout() } },
                        style = debugPanelViewStyle.destructiveActionButton,
                    )
                }
                DSText(
                    text = "OAuth flow: ${label(state)}",
                    style = theme.typography.bodyM,
                    color = theme.colors.textPrimary,
                )
                // The login flag comes from LoginStatus, not from the flow state, so this line and
                // the flow label above can disagree.
                DSText(
                    text = if (isLoggedIn) "Auth: logged in" else "Auth: logged out",
                    style = theme.typography.bodyM,
                    color = theme.colors.textPrimary,
                )
            }
            // The spinner sits in the Column below the card rather than covering the page as in
            // the other panel.
            if (state is OAuthFlowState.InFlight) {
                DSLoadingIndicator()
            }
        }
    }
}

/**
 * Maps each flow state to a short status label. The when is used as an expression, so it must
 * cover every state. A Failed state whose error message is "timeout" yields "failed: timeout".
 */
private fun label(state: OAuthFlowState): String = when (state) {
    is OAuthFlowState.Idle -> "idle"
    is OAuthFlowState.ResolvingAuthorizeUrl -> "resolving authorize URL…"
    is OAuthFlowState.Authorizing -> "waiting for browser sign-in…"
    is OAuthFlowState.ExchangingToken -> "exchanging token…"
    is OAuthFlowState.Completed -> "completed"
    is OAuthFlowState.Cancelled -> "cancelled"
    is OAuthFlowState.Failed -> "failed: ${state.error.message}"
}
