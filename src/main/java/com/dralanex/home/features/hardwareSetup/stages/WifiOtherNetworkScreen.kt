/*
 * Compose UI for typing in the details of a Wi-Fi network by hand during hardware setup: network
 * name, password, security type and a join button. The screen narrows the incoming state to its
 * credential-entry form and passes the plain field values down to a private form composable. The
 * composables keep no state of their own: every edit, toggle, selection, back press and submit is
 * sent through the single dispatch callback. The caller is expected to rebuild the state and
 * recompose. Whether joining is allowed is worked out on each recomposition from the values passed
 * in. The form also adapts its width, padding and control sizes to tablet or phone layouts.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSTextField
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.textField
import com.dralanex.designsystem.components.topBarL
import com.dralanex.designsystem.components.topBarM
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.android.resources.HomeAndroidRes
import com.dralanex.home.android.resources.icon_visibility
import com.dralanex.home.android.resources.icon_visibility_off
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkAction
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkSecurityType
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkState
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

/**
 * "Other Network" Wi-Fi entry screen for the hardware setup wizard.
 *
 * Shows a top bar and the credentials form: network name, password,
 * security type and the "Join network" button.
 *
 * ## Related files
 * - [WifiOtherNetworkState] — state shape
 * - [WifiOtherNetworkAction] — dispatched actions
 */
@Composable
fun WifiOtherNetworkScreen(
    state: WifiOtherNetworkState,
    dispatch: (WifiOtherNetworkAction) -> Unit,
) {
    val theme   = LocalDSTheme.current
    // Only the EnteringCredentials state can be drawn here; any other subtype of
    // WifiOtherNetworkState makes this cast throw a ClassCastException at composition time.
    val content = state as WifiOtherNetworkState.EnteringCredentials

    // Outer column fills the screen and stacks the top bar above the form, so the bar stays pinned
    // at the top while the form below lays itself out.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.CenterHorizontally,
    ) {
        // Top navigation bar
        DSTopBar(
            DSTopBarConfig(showBackButton = true, testId = HardwareSetupTestIds.topBar),
            onBackClick = { dispatch(WifiOtherNetworkAction.BackPressed) },
            onCloseClick = {},
            style  = byWidthBreakpoint(
                theme.topBarM,
                theme.topBarL,
            ),
        )

        // The password wrapper is flattened into plain values here, so the form depends only on
        // strings, a flag and the security type, not on the state class.
        WifiOtherNetworkFormScreen(
            ssidInput       = content.ssidInput,
            password        = content.passwordInput.password,
            isPasswordVisible = content.passwordInput.isPasswordVisible,
            securityType    = content.securityType,
            dispatch        = dispatch,
        )
    }
}

/**
 * Credentials form shown by [WifiOtherNetworkScreen].
 *
 * Contains the title, network-name field, password field, security radio group,
 * and the "Join network" button. On tablets it takes half of the width; on
 * phones it fills the screen.
 */
@Composable
private fun WifiOtherNetworkFormScreen(
    ssidInput: String,
    password: String,
    isPasswordVisible: Boolean,
    securityType: WifiOtherNetworkSecurityType,
    dispatch: (WifiOtherNetworkAction) -> Unit,
) {
    val theme        = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current
    val strings      = getSharedRes()
    // A NONE security type does three things below: it disables the password field, removes the
    // visibility icon and its click handler, and drops the password requirement for joining.
    val isNone       = securityType == WifiOtherNetworkSecurityType.NONE
    // Join needs a non-empty network name, plus a non-empty password unless the security type is
    // NONE. For example, "Home" with NONE and an empty password enables the button. "Home" with
    // WPA_WPA2 and an empty password disables it. An empty name disables it whatever else is set.
    val isJoinEnabled = ssidInput.isNotEmpty() && (isNone || password.isNotEmpty())

    // On tablets the form takes half the available width with 80dp side padding; on phones it
    // fills the screen with 24dp side padding.
    Column(
        modifier = (if (isTabletMode) Modifier.fillMaxWidth(0.5f) else Modifier.fillMaxSize())
            .background(theme.colors.backgroundPagePrimary)
            .padding(horizontal = if (isTabletMode) 80.dp else 24.dp),
        verticalArrangement   = Arrangement.Center,
        horizontalAlignment   = Alignment.CenterHorizontally,
    ) {
        // The fixed spacers between sections (16, 32, 24, 24 and 12dp) set the vertical rhythm;
        // only the weighted spacer further down stretches.
        Spacer(modifier = Modifier.height(16.dp))

        // Title
        DSText(
            text  = strings.localize(HardwareSetupStringKey.OtherNetworkTitle),
            color = theme.colors.textPrimary,
            style = theme.typography.titleL,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Network name field
        DSTextField(
            value          = ssidInput,
            onValueChange  = { dispatch(WifiOtherNetworkAction.SsidChanged(it)) },
            modifier       = Modifier.fillMaxWidth(),
            style          = byWidthBreakpoint(
                theme.textField.medium,
                theme.textField.large,
            ),
            headline             = strings.localize(HardwareSetupStringKey.SsidLabel),
            placeholder       = strings.localize(HardwareSetupStringKey.NetworkNameLabel),
            testId            = HardwareSetupTestIds.fieldOtherNetworkSsid,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Password field with visibility toggle
        // Disabled (greyed) when security = NONE — no password needed
        DSTextField(
            value               = password,
            onValueChange       = { dispatch(WifiOtherNetworkAction.PasswordChanged(it)) },
            modifier            = Modifier.fillMaxWidth(),
            style               = byWidthBreakpoint(
                theme.textField.medium,
                theme.textField.large,
            ),
            enabled           = !isNone,
            headline               = strings.localize(HardwareSetupStringKey.PasswordLabel),
            placeholder         = strings.localize(HardwareSetupStringKey.PasswordLabel),
            keyboardOptions     = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = if (isPasswordVisible) VisualTransformation.None
                                   else PasswordVisualTransformation(),
            trailingIcon          = if (!isNone) {
                {
                // The icon shows the action a tap will take: the visibility icon while the
                // password is masked, and visibility_off while it is shown in plain text.
                val icon = if (!isPasswordVisible)
                    HomeAndroidRes.drawable.icon_visibility
                else
                    HomeAndroidRes.drawable.icon_visibility_off
                HomeSVGView(
                    svg    = icon,
                    modifier    = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(color),
                )
                }
            } else null,
            onTrailingIconClick   = if (!isNone) {
                { dispatch(WifiOtherNetworkAction.TogglePasswordVisibility) }
            } else null,
            testId              = HardwareSetupTestIds.fieldOtherNetworkPassword,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Security section
        SectionLabel(strings.localize(HardwareSetupStringKey.SecurityLabel))

        Spacer(modifier = Modifier.height(12.dp))

        // Selecting a row only dispatches SecurityTypeChanged; the highlighted choice changes only
        // once a new state arrives with that type.
        SecurityRadioGroup(
            selected   = securityType,
            onSelect   = { dispatch(WifiOtherNetworkAction.SecurityTypeChanged(it)) },
        )

        // The weighted spacer takes all the height left over, which pushes the join button toward
        // the bottom, above the 48dp gap. It also leaves no free space for the column's centered
        // arrangement to spread.
        Spacer(modifier = Modifier.weight(1f))

        // Join network button
        DSButton(
            text    = strings.localize(HardwareSetupStringKey.JoinNetworkButton),
            onClick  = { dispatch(WifiOtherNetworkAction.Submit) },
            modifier       = if (!isTabletMode) Modifier.fillMaxWidth() else Modifier,
            style          = byWidthBreakpoint(
                DSButtonStyles.primaryMedium(theme),
                DSButtonStyles.primaryLarge(theme),
            ),
            enabled        = isJoinEnabled,
            testId         = HardwareSetupTestIds.buttonOtherNetworkJoin,
        )

        // Fixed bottom gap that keeps the button clear of the screen edge once the weighted spacer
        // has pushed it down.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

/**
 * Small labelled section header used before the security radio group.
 */
@Composable
private fun SectionLabel(text: String) {
    // The label spans the full width, so it starts at the left edge like the radio rows below it
    // rather than being placed as a narrow centered item by the parent column.
    val theme = LocalDSTheme.current
    DSText(
        text  = text,
        color = theme.colors.textTertiary,
        style = theme.typography.bodyS,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Radio-button group for Wi-Fi security type selection.
 *
 * Options: None, WPA-WPA2 and WPA-WPA2 (TKIP).
 *
 * Each row is a [Row] with a DS-themed radio indicator (ring with a filled
 * dot when selected, plain ring when not) and the option label. Entire row is
 * tappable.
 */
@Composable
private fun SecurityRadioGroup(
    selected: WifiOtherNetworkSecurityType,
    onSelect: (WifiOtherNetworkSecurityType) -> Unit,
) {
    val theme   = LocalDSTheme.current
    val strings = getSharedRes()

    // The order of this list sets the on-screen order of the options; each entry pairs a security
    // type with its localized label.
    val options = listOf(
        WifiOtherNetworkSecurityType.NONE          to strings.localize(HardwareSetupStringKey.SecurityNoneLabel),
        WifiOtherNetworkSecurityType.WPA_WPA2      to strings.localize(HardwareSetupStringKey.SecurityWpaLabel),
        WifiOtherNetworkSecurityType.WPA_WPA2_TKIP to strings.localize(HardwareSetupStringKey.SecurityWpaTkipLabel),
    )

    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        options.forEach { (type, label) ->
            val testId = when (type) {
                WifiOtherNetworkSecurityType.NONE          -> HardwareSetupTestIds.buttonOtherNetworkSecurityNone
                WifiOtherNetworkSecurityType.WPA_WPA2      -> HardwareSetupTestIds.buttonOtherNetworkSecurityWpa
                WifiOtherNetworkSecurityType.WPA_WPA2_TKIP -> HardwareSetupTestIds.buttonOtherNetworkSecurityWpaTkip
            }
            // clickable comes before padding in the chain, so the whole padded row, not just the
            // circle or the text, reacts to a tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(type) }
                    .padding(vertical = 2.dp)
                    .testIdControl(testId),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment     = Alignment.CenterVertically,
            ) {
                // Custom radio indicator drawn with Box borders
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .border(
                            width = 2.dp,
                            color = if (selected == type)
                                theme.colors.primary100
                            else
                                theme.colors.borderInputFieldDefault,
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // A 10dp filled dot is drawn inside the ring only for the selected type, so
                    // exactly one row shows a dot for any given selected value.
                    if (selected == type) {
                        Box(
                            modifier = Modifier
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(theme.colors.primary100),
                        )
                    }
                }

                // The 12dp gap matches the spacing between rows set by spacedBy above.
                Spacer(modifier = Modifier.width(12.dp))

                DSText(
                    text  = label,
                    color = theme.colors.textPrimary,
                    style = theme.typography.bodyM,
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Previews
// ─────────────────────────────────────────────────────────────────────────────

@PhonePortraitPreview
@Composable
fun WifiOtherNetworkEnteringCredentialsPreview() {
    // Uses the default EnteringCredentials values, showing the form as it first appears before the
    // user types anything.
    SmpHomePreview {
        WifiOtherNetworkScreen(
            state = WifiOtherNetworkState.EnteringCredentials(),
            dispatch = {},
        )
    }
}

/**
 * Same default state as the phone preview, rendered with the tablet landscape preview
 * configuration.
 */
@TabletLandscapePreview
@Composable
fun WifiOtherNetworkEnteringCredentialsPreviewTablet() {
    SmpHomePreview {
        WifiOtherNetworkScreen(
            state = WifiOtherNetworkState.EnteringCredentials(),
            dispatch = {},
        )
    }
}

@PhonePortraitPreview
@Composable
fun WifiOtherNetworkEnteringCredentialsWithTextPreview() {
    // With a non-empty name, a non-empty password and WPA_WPA2 selected, this preview shows the
    // join button enabled and the password field active with its visibility icon.
    SmpHomePreview {
        WifiOtherNetworkScreen(
            state = WifiOtherNetworkState.EnteringCredentials(
                ssidInput = "MyHomeNetwork",
                passwordInput = com.dralanex.home.shared.features.hardwareSetup.wifiConnection.PasswordInput(
                    password = "superSecretPassword",
                ),
                securityType = WifiOtherNetworkSecurityType.WPA_WPA2,
            ),
            dispatch = {},
        )
    }
}

@TabletLandscapePreview
@Composable
fun WifiOtherNetworkEnteringCredentialsWithTextPreviewTablet() {
    // Tablet counterpart of the filled-in preview, with the same name, password and WPA_WPA2
    // selection.
    SmpHomePreview {
        WifiOtherNetworkScreen(
            state = WifiOtherNetworkState.EnteringCredentials(
                ssidInput = "MyHomeNetwork",
                passwordInput = com.dralanex.home.shared.features.hardwareSetup.wifiConnection.PasswordInput(
                    password = "superSecretPassword",
                ),
                securityType = WifiOtherNetworkSecurityType.WPA_WPA2,
            ),
            dispatch = {},
        )
    }
}
