/*
 * Renders the Wi-Fi password step of hardware setup from a WifiConnectionState and sends every
 * user input back as a WifiConnectionAction through dispatch. WifiConnectionScreen picks the
 * content for each state: a password form, a connecting spinner, a failure screen, or a
 * placeholder. WifiPasswordInputScreen is a controlled form, so the field text, visibility toggle
 * and error all come from state, and each keystroke or tap is dispatched instead of being stored
 * locally. WifiConnectingLoadingScreen shows a spinner, with a network label only when a name is
 * given. The preview functions render fixed states for phone-portrait and tablet-landscape
 * previews.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSTextField
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.components.textField
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.android.resources.HomeAndroidRes
import com.dralanex.home.android.resources.icon_visibility
import com.dralanex.home.android.resources.icon_visibility_off
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.WifiConnectionFailedScreen
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.PasswordInput
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionState
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes

/**
 * Main screen for Wi-Fi connection flow.
 * @param state Current connection state
 * @param dispatch Function to dispatch actions
 */
@Composable
fun WifiConnectionScreen(state: WifiConnectionState, dispatch: (WifiConnectionAction) -> Unit) {
    // Theme is read once here and reused for the page background and the placeholder text style.
    val theme = LocalDSTheme.current

    // Full-size column that stacks the top bar above the state-specific content. In the Error
    // state, WifiLoginFailed reuses the password form with its default localized
    // incorrect-password message. WifiValidationFailed shows error.message in the field instead.
    // Any other error falls through to the generic WifiConnectionFailedScreen, which gets
    // weight(1f) so it fills the height left below the top bar. The back button dispatches
    // BackPressed in every state.
    Column(
        modifier =
            Modifier.fillMaxSize().background(theme.colors.backgroundPagePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Top bar with back button
        HWSetupTopBar(showBackButton = true, onBackClick = { dispatch(WifiConnectionAction.BackPressed) })

        // Main content based on state
        when (state) {
            is WifiConnectionState.EnteringPassword -> {
                // The field is filled from state.passwordInput, so text typed before a rebuild is
                // kept; showError stays false, so no error text appears in this state.
                WifiPasswordInputScreen(
                    network = state.selectedNetwork,
                    password = state.passwordInput.password,
                    isPasswordVisible = state.passwordInput.isPasswordVisible,
                    dispatch = dispatch,
                )
            }

            is WifiConnectionState.Connecting -> {
                // The label uses the selected network's SSID; Success passes an empty name, which
                // hides the label and leaves only the spinner.
                WifiConnectingLoadingScreen(networkName = state.selectedNetwork.ssid)
            }

            is WifiConnectionState.Success -> {
                // Just show connecting screen
                WifiConnectingLoadingScreen(networkName = "")
            }

            is WifiConnectionState.Error -> {
                // Show error screen with password field for recovery
                when (val error = state.error) {
                    is SMPWifiSetupService.Error.WifiLoginFailed -> {
                        // User can retry with different password
                        WifiPasswordInputScreen(
                            network = state.selectedNetwork,
                            password = state.passwordInput.password,
                            isPasswordVisible = state.passwordInput.isPasswordVisible,
                            dispatch = dispatch,
                            showError = true,
                        )
                    }

                    is SMPWifiSetupService.Error.WifiValidationFailed -> {
                        // Show specific validation error
                        WifiPasswordInputScreen(
                            network = state.selectedNetwork,
                            password = state.passwordInput.password,
                            isPasswordVisible = state.passwordInput.isPasswordVisible,
                            dispatch = dispatch,
                            showError = true,
                            errorMessage = error.message,
                        )
                    }

                    else -> {
                        // Generic error screen
                        WifiConnectionFailedScreen(
                            onRetry = { dispatch(WifiConnectionAction.Retry) },
                            onSkip = { dispatch(WifiConnectionAction.Skip) },
                            onLearnMore = { dispatch(WifiConnectionAction.LearnMore) },
                            retryTestId = HardwareSetupTestIds.buttonWifiRetry,
                            skipTestId = HardwareSetupTestIds.buttonWifiFailureSkip,
                            learnMoreTestId  = HardwareSetupTestIds.buttonWifiLearnMore,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }

            // Idle and Skip share this branch and both render a centered black text line instead
            // of the setup content.
            WifiConnectionState.Idle, WifiConnectionState.Skip -> {
                // Idle/Skip are not expected on this screen
                Box(Modifier.fillMaxSize()) {
                    // Fixed, non-localized text drawn in the bodyS style.
                    DSText(
                        text = "Unexpected state: Idle",
                        modifier = Modifier.align(Alignment.Center),
                        style = theme.typography.bodyS,
                        color = Color.Black,
                    )
                }
            }
        }
    }
}

/**
 * Password input screen for entering Wi-Fi password.
 */
@Composable
private fun WifiPasswordInputScreen(
    network: SMPWifiSetupService.WifiNetwork,
    password: String,
    isPasswordVisible: Boolean,
    dispatch: (WifiConnectionAction) -> Unit,
    showError: Boolean = false,
    errorMessage: String? = sharedRes.localize(HardwareSetupStringKey.WifiIncorrectPasswordError),
) {
    // Theme and the tablet flag come from composition locals, so the same form lays out
    // differently depending on what the enclosing tree provides.
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current

    // Local binding to the shared resource accessor, used for every localized string in this form.
    val sharedRes = com.dralanex.home.view.service.compositionlocal.sharedRes

    // In tablet mode the form is half the available width with 80dp side padding. Otherwise it
    // spans the full width with 24dp padding.
    Column(
        modifier = (if (isTabletMode) Modifier.fillMaxWidth(fraction = 0.5f) else Modifier.fillMaxWidth())
            .padding(horizontal = if (isTabletMode) 80.dp else 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 32dp gap between the top bar and the title.
        Spacer(Modifier.height(32.dp))

        // Localized title, centered, in the large title style.
        DSText(
            text = sharedRes.localize(HardwareSetupStringKey.WifiEnterPasswordTitle),
            color = theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = theme.typography.titleL,
        )

        // Small 8dp gap so the network label reads as a subtitle of the title.
        Spacer(Modifier.height(8.dp))

        // The localized label is expected to hold a "{ssid}" placeholder, which is swapped for the
        // network name. For example, "Network: {ssid}" with ssid "example-3ACBC" becomes "Network:
        // example-3ACBC". If the placeholder is missing, String.replace leaves the text unchanged.
        DSText(
            text = sharedRes.localize(HardwareSetupStringKey.WifiNetworkLabel).replace("{ssid}", network.ssid),
            color = theme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = theme.typography.bodyM,
        )

        // 32dp gap separating the header text from the password field.
        Spacer(Modifier.height(32.dp))

        // Both the medium and large text field styles are handed to byWidthBreakpoint, and the one
        // it returns styles the field.
        val textFieldStyle = byWidthBreakpoint(theme.textField.medium, theme.textField.large)

        // Controlled field: onValueChange only dispatches PasswordChanged, and the shown text is
        // whatever password comes back in the next state. errorText is passed only when showError
        // is set, so errorMessage is ignored otherwise. The trailing icon shows visibility_off
        // while the password is visible and visibility while it is masked. Tapping it dispatches
        // TogglePasswordVisibility. Masking uses PasswordVisualTransformation unless
        // isPasswordVisible is true, and the keyboard is set to the password type.
        DSTextField(
            value = password,
            onValueChange = { dispatch(WifiConnectionAction.PasswordChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            style = textFieldStyle,
            headline = sharedRes.localize(HardwareSetupStringKey.PasswordLabel),
            errorText = if (showError) errorMessage else null,
            trailingIcon = {
                val iconResource = if (isPasswordVisible) HomeAndroidRes.drawable.icon_visibility_off else HomeAndroidRes.drawable.icon_visibility
                HomeSVGView(
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(color),
                    svg = iconResource,
                )
            },
            onTrailingIconClick = { dispatch(WifiConnectionAction.TogglePasswordVisibility) },
            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password),
            testId = HardwareSetupTestIds.fieldWifiPassword,
        )

        // Weighted spacer that takes up the leftover vertical space, which places the connect
        // button near the bottom of the form.
        Spacer(Modifier.weight(1f))

        // Primary button style, chosen through byWidthBreakpoint between the medium and large
        // variants.
        val buttonStyle =
            byWidthBreakpoint(
                DSButtonStyles.primaryMedium(theme),
                DSButtonStyles.primaryLarge(theme),
            )

        // Submit dispatches without arguments, so the password sent is the one already in state.
        // The button stays disabled while the password is empty, for example right after the field
        // is cleared. On tablets it keeps its natural width; on phones it spans the form.
        DSButton(
            text = sharedRes.localize(HardwareSetupStringKey.ConnectButton),
            onClick = { dispatch(WifiConnectionAction.Submit) },
            modifier = if (isTabletMode) Modifier else Modifier.fillMaxWidth(),
            style = buttonStyle,
            enabled = password.isNotEmpty(),
            testId = HardwareSetupTestIds.buttonWifiConnect,
        )

        // 48dp bottom margin below the connect button.
        Spacer(Modifier.height(48.dp))
    }
}

/**
 * Loading screen shown while connecting to Wi-Fi.
 */
@Composable
private fun WifiConnectingLoadingScreen(networkName: String) {
    // Theme supplies the page background, text color and typography for this screen.
    val theme = LocalDSTheme.current
    // Shared resources supply the localized connecting label.
    val sharedRes = com.dralanex.home.view.service.compositionlocal.sharedRes

    // Fills the page with the primary background and centers the spinner group both ways.
    Box(
        modifier =
            Modifier.fillMaxSize()
                .background(theme.colors.backgroundPagePrimary),
        contentAlignment = Alignment.Center,
    ) {
        // Groups the spinner and its optional label so they stay centered together.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loading style taken from the theme's loading extension.
            val loadingStyle = LocalDSTheme.current.loading
            // Overlay variant of the spinner, sized for the current height breakpoint.
            DSLoadingIndicator(loadingStyle.overlay(LocalDSHeightBreakpoint.current))

            // An empty name skips both the spacer and the label, so the Success state shows only
            // the spinner.
            if (networkName.isNotEmpty()) {
                // 24dp gap between the spinner and its label.
                Spacer(Modifier.height(24.dp))

                // "{networkName}" in the localized text is replaced by the given name, like the
                // "{ssid}" substitution in the password form.
                DSText(
                    text = sharedRes.localize(HardwareSetupStringKey.WifiConnectingToNetworkLabel).replace("{networkName}", networkName),
                    color = theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = theme.typography.bodyM,
                )
            }
        }
    }
}

// ==========================================
// Previews
// ==========================================

@PhonePortraitPreview
@Composable
fun WifiConnectionEnteringPasswordPreview() {
    // Previews wrap the screen in SmpHomePreview and pass a no-op dispatch, so interactions change
    // nothing.
    SmpHomePreview {
        // EnteringPassword without passwordInput, so the field starts from PasswordInput's
        // defaults.
        WifiConnectionScreen(
            state = WifiConnectionState.EnteringPassword(
                selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
            ),
            dispatch = {},
        )
    }
}

/**
 * Tablet-landscape variant of the same entering-password state.
 */
@TabletLandscapePreview
@Composable
fun WifiConnectionEnteringPasswordPreviewTablet() {
    // Same preview wrapper, used here under the tablet-landscape annotation.
    SmpHomePreview {
        // Same state as the phone preview above.
        WifiConnectionScreen(
            state = WifiConnectionState.EnteringPassword(
                selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
            ),
            dispatch = {},
        )
    }
}

/**
 * Phone preview with a password already typed.
 */
@PhonePortraitPreview
@Composable
fun WifiConnectionEnteringPasswordWithTextPreview() {
    // Preview wrapper with a no-op dispatch.
    SmpHomePreview {
        // A non-empty password, so the connect button renders enabled.
        WifiConnectionScreen(
            state =
                WifiConnectionState.EnteringPassword(
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    passwordInput = PasswordInput(password = "SecurePassword123"),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet-landscape variant with a password already typed.
 */
@TabletLandscapePreview
@Composable
fun WifiConnectionEnteringPasswordWithTextPreviewTablet() {
    // Same preview wrapper for the tablet layout.
    SmpHomePreview {
        // Same prefilled password as the phone version.
        WifiConnectionScreen(
            state =
                WifiConnectionState.EnteringPassword(
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    passwordInput = PasswordInput(password = "SecurePassword123"),
                ),
            dispatch = {},
        )
    }
}

/**
 * Phone preview of a revealed password.
 */
@PhonePortraitPreview
@Composable
fun WifiConnectionEnteringPasswordVisiblePreview() {
    // Preview wrapper with a no-op dispatch.
    SmpHomePreview {
        // isPasswordVisible is true, so the text appears without masking and the trailing icon is
        // visibility_off.
        WifiConnectionScreen(
            state =
                WifiConnectionState.EnteringPassword(
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    passwordInput =
                        PasswordInput(
                            password = "MyPassword",
                            isPasswordVisible = true,
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet-landscape variant of the revealed-password state.
 */
@TabletLandscapePreview
@Composable
fun WifiConnectionEnteringPasswordVisiblePreviewTablet() {
    // Same preview wrapper for the tablet layout.
    SmpHomePreview {
        // Same revealed password as the phone version.
        WifiConnectionScreen(
            state =
                WifiConnectionState.EnteringPassword(
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    passwordInput =
                        PasswordInput(
                            password = "MyPassword",
                            isPasswordVisible = true,
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Phone preview of the connecting state.
 */
@PhonePortraitPreview
@Composable
fun WifiConnectionConnectingPreview() {
    // Preview wrapper with a no-op dispatch.
    SmpHomePreview {
        // Connecting with an SSID set, so the spinner shows the connecting label with
        // "example-3ACBC". The credentials' empty password is never displayed.
        WifiConnectionScreen(
            state =
                WifiConnectionState.Connecting(
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    credentials = SMPWifiSetupService.WifiCredentials(SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"), ""),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet-landscape variant of the connecting state.
 */
@TabletLandscapePreview
@Composable
fun WifiConnectionConnectingPreviewTablet() {
    // Same preview wrapper for the tablet layout.
    SmpHomePreview {
        // Same connecting state as the phone version.
        WifiConnectionScreen(
            state =
                WifiConnectionState.Connecting(
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    credentials = SMPWifiSetupService.WifiCredentials(SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"), ""),
                ),
            dispatch = {},
        )
    }
}

/**
 * Phone preview of the generic error path.
 */
@PhonePortraitPreview
@Composable
fun WifiConnectionErrorPreview() {
    // Preview wrapper with a no-op dispatch.
    SmpHomePreview {
        // WifiScanFailed matches neither password error, so it falls through to the generic
        // failure screen with retry, skip and learn-more actions.
        WifiConnectionScreen(
            state =
                WifiConnectionState.Error(
                    error = SMPWifiSetupService.Error.WifiScanFailed,
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet-landscape variant of the generic error.
 */
@TabletLandscapePreview
@Composable
fun WifiConnectionErrorPreviewTablet() {
    // Same preview wrapper for the tablet layout.
    SmpHomePreview {
        // Same scan-failure state as the phone version.
        WifiConnectionScreen(
            state =
                WifiConnectionState.Error(
                    error = SMPWifiSetupService.Error.WifiScanFailed,
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                ),
            dispatch = {},
        )
    }
}

/**
 * Phone preview of a failed login.
 */
@PhonePortraitPreview
@Composable
fun WifiConnectionLoginFailedErrorPreview() {
    // Preview wrapper with a no-op dispatch.
    SmpHomePreview {
        // WifiLoginFailed returns to the password form with the previous entry kept and the
        // default incorrect-password error shown under the field.
        WifiConnectionScreen(
            state =
                WifiConnectionState.Error(
                    error = SMPWifiSetupService.Error.WifiLoginFailed,
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    passwordInput = PasswordInput(password = "WrongPassword"),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet-landscape variant of the login-failure state.
 */
@TabletLandscapePreview
@Composable
fun WifiConnectionLoginFailedErrorPreviewTablet() {
    // Same preview wrapper for the tablet layout.
    SmpHomePreview {
        // Same login-failure state as the phone version.
        WifiConnectionScreen(
            state =
                WifiConnectionState.Error(
                    error = SMPWifiSetupService.Error.WifiLoginFailed,
                    selectedNetwork = SMPWifiSetupService.WifiNetwork(ssid = "example-3ACBC"),
                    passwordInput = PasswordInput(password = "WrongPassword"),
                ),
            dispatch = {},
        )
    }
}
