/*
 * Renders a full-screen profile menu: five icon-and-label rows centered on the navigation
 * background, with a top bar laid over them. Sizes and spacing come from the current height
 * breakpoint and the labels come from the state passed in. Every tap becomes a
 * ProfileMenuViewAction sent through dispatch, so the view holds no state of its own and only
 * reflects what the caller supplies.
 */
package com.dralanex.home.shared.features.profileMenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.topBarResponsive
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_account_data
import com.dralanex.designsystem.resources.icon_wifi
import com.dralanex.designsystem.resources.icon_firmware_update
import com.dralanex.designsystem.resources.icon_chat_bubble_outline
import com.dralanex.designsystem.resources.icon_help_outline
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.profileMenu.components.ProfileMenuRow

@Composable
fun ProfileMenuView(
    state: ProfileMenuViewState,
    dispatch: (ProfileMenuViewAction) -> Unit,
) {
    // Both values are read from composition locals, so the menu recomposes with new colors or
    // sizes whenever the providers above it change.
    val theme = LocalDSTheme.current
    val heightBreakpoint = LocalDSHeightBreakpoint.current

    // Despite their names, these two values are passed to each row as its icon size and its row
    // height: on mobile the icon gets 20 dp and the row 36 dp, on tablet 24 dp and 48 dp.
    val rowVerticalPadding = heightBreakpoint.select(mobile = 20.dp, tablet = 24.dp)
    val rowHorizontalPadding = heightBreakpoint.select(mobile = 36.dp, tablet = 48.dp)
    // Unlike the two sizes above, the gap between rows has a third step for large tablets, e.g.
    // s24 on mobile and s48 on large tablets.
    val itemSpacing = heightBreakpoint.select(
        mobile = theme.spacing.s24,
        tablet = theme.spacing.s32,
        tabletLarge = theme.spacing.s48,
    )

    // Children of a Box are drawn in order, so the top bar declared after the column is painted
    // over it rather than pushing the rows down.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = theme.colors.backgroundNavigation)
            .testIdContainer(ProfileMenuTestIds.screen),
    ) {
        // IntrinsicSize.Max sizes the column to its widest row, and each row's fillMaxWidth then
        // stretches it to that width, so all rows share one width and their content starts at the
        // same edge.
        Column(
            modifier = Modifier.align(Alignment.Center).width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.spacedBy(itemSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows appear in the order declared here, and each one dispatches exactly one action
            // and carries its own test id.
            ProfileMenuRow(
                resource = DSRes.drawable.icon_account_data,
                label = state.myAccountLabel,
                iconSize = rowVerticalPadding,
                rowHeight = rowHorizontalPadding,
                onClick = { dispatch(ProfileMenuViewAction.MyAccountPressed) },
                modifier = Modifier.fillMaxWidth().testIdControl(ProfileMenuTestIds.rowMyAccount),
            )
            ProfileMenuRow(
                resource = DSRes.drawable.icon_wifi,
                label = state.pianoSetupLabel,
                iconSize = rowVerticalPadding,
                rowHeight = rowHorizontalPadding,
                onClick = { dispatch(ProfileMenuViewAction.PianoSetupPressed) },
                modifier = Modifier.fillMaxWidth().testIdControl(ProfileMenuTestIds.rowPianoSetup),
            )
            ProfileMenuRow(
                resource = DSRes.drawable.icon_firmware_update,
                label = state.firmwareLabel,
                iconSize = rowVerticalPadding,
                rowHeight = rowHorizontalPadding,
                onClick = { dispatch(ProfileMenuViewAction.FirmwarePressed) },
                modifier = Modifier.fillMaxWidth().testIdControl(ProfileMenuTestIds.rowFirmware),
            )
            ProfileMenuRow(
                resource = DSRes.drawable.icon_chat_bubble_outline,
                label = state.supportLabel,
                iconSize = rowVerticalPadding,
                rowHeight = rowHorizontalPadding,
                onClick = { dispatch(ProfileMenuViewAction.SupportPressed) },
                modifier = Modifier.fillMaxWidth().testIdControl(ProfileMenuTestIds.rowSupport),
            )
            ProfileMenuRow(
                resource = DSRes.drawable.icon_help_outline,
                label = state.faqLabel,
                iconSize = rowVerticalPadding,
                rowHeight = rowHorizontalPadding,
                onClick = { dispatch(ProfileMenuViewAction.FaqPressed) },
                modifier = Modifier.fillMaxWidth().testIdControl(ProfileMenuTestIds.rowFaq),
            )
        }

        // Only the close button sends an action, ClosePressed. The button tint is overridden to
        // white so it reads against the navigation background.
        DSTopBar(
            config = DSTopBarConfig(
                showCloseButton = true,
                testId = ProfileMenuTestIds.topBar,
            ),
            // The leading action does nothing on this screen.
            onBackClick = {},
            onCloseClick = { dispatch(ProfileMenuViewAction.ClosePressed) },
            style = theme.topBarResponsive.copy(buttonTint = theme.colors.textWhite),
        )
    }
}
