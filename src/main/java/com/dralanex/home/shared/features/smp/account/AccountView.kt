/*
 * Draws the account screen from an AccountViewState and reports user actions as AccountViewAction
 * values through dispatch. It keeps no screen state of its own beyond remembered interaction
 * sources and scroll states. Data flows down: the header, the tabs and the selected tab's body
 * read strings and flags from state, and the lambdas they receive call dispatch. Overlays are
 * stacked in the root Box after the main column, so they draw above it: an error banner, two
 * confirmation prompts, a blocking loader and a restore-result dialog. While any overlay except
 * the banner is showing, the main column is hidden from accessibility. Each confirmation prompt
 * goes through AccountConfirmDialog, which uses the height breakpoint to choose between a
 * Dialog-window modal and a bottom sheet drawn inside this layout.
 */
package com.dralanex.home.shared.features.smp.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSModalContent
import com.dralanex.designsystem.components.DSModalContentTestIds
import com.dralanex.designsystem.components.DSModalSize
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSToggle
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.topBarResponsive
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.components.toggle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.resources.icon_email
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.smp.account.components.AccountListItem
import com.dralanex.home.shared.features.smp.account.components.AccountTabs
import com.dralanex.home.shared.features.smp.account.components.RestoreResultDialog

/**
 * Stateless: nothing here changes what is shown, so each visible change must arrive as a new
 * state. For example, tapping a tab only dispatches TabSelected, and the tab body switches only
 * after the caller sets selectedTab.
 */
@Composable
fun AccountView(
    state: AccountViewState,
    dispatch: (AccountViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current
    // Horizontal inset for the tab body; breakpoint.select returns s40 or s80 depending on the
    // current breakpoint, and the same selector shapes typography and sizes elsewhere in this
    // file.
    val contentPadding = breakpoint.select(theme.spacing.s40, theme.spacing.s80)

    // The error banner is not part of this flag, so the page stays reachable by accessibility
    // services while only the banner is up; any of the four conditions listed here hides it.
    val anyOverlayShown = state.isDeleteConfirmShown ||
        state.isStopDataCollectionConfirmShown ||
        state.isBlockingLoaderVisible ||
        state.restoreResult != null

    // Box children are drawn in declaration order, so everything declared after the main column
    // (banner, sheets, loader) draws on top of it and receives taps first.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (anyOverlayShown) {
                        // Removes the whole column subtree from the accessibility tree. The sheet
                        // variant of the confirm prompt lives in this same layout rather than in
                        // its own window, so without this, screen readers could still move into
                        // the page behind the sheet.
                        Modifier.semantics { hideFromAccessibility() }
                    } else {
                        // A bare Modifier adds nothing, so then() leaves the column unchanged when
                        // no overlay is shown.
                        Modifier
                    }
                ),
        ) {
            // The close press is only reported; closing the screen is left to whoever handles
            // ClosePressed.
            AccountHeader(
                title = state.strings.screenTitle,
                onClose = { dispatch(AccountViewAction.ClosePressed) },
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = theme.spacing.s16),
                contentAlignment = Alignment.Center,
            ) {
                // The selection is passed as a single boolean, and taps go back through
                // TabSelected rather than switching locally, so the highlighted tab always mirrors
                // state.selectedTab.
                AccountTabs(
                    accountLabel = state.strings.accountTab,
                    privacyLabel = state.strings.dataAndLegalTab,
                    isAccountSelected = state.selectedTab == AccountTab.ACCOUNT,
                    onAccountSelected = { dispatch(AccountViewAction.TabSelected(AccountTab.ACCOUNT)) },
                    onPrivacySelected = { dispatch(AccountViewAction.TabSelected(AccountTab.PRIVACY)) },
                    accountTestTag = AccountTestIds.tabAccount,
                    privacyTestTag = AccountTestIds.tabPrivacy,
                )
            }

            // fillMaxSize here takes the space left under the header and tabs. The bottom
            // safe-inset padding keeps the bottom-pinned buttons of AccountTabContent clear of
            // system bars.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Bottom))
                    .padding(horizontal = contentPadding, vertical = theme.spacing.s24),
            ) {
                // Only the selected tab's content is composed. Switching away disposes the other
                // tab, so PrivacyTabContent's remembered scroll position resets to the top when
                // the user comes back to it.
                when (state.selectedTab) {
                    AccountTab.ACCOUNT -> AccountTabContent(
                        state = state,
                        dispatch = dispatch,
                    )
                    AccountTab.PRIVACY -> PrivacyTabContent(
                        state = state,
                        dispatch = dispatch,
                    )
                }
            }
        }

        // Top-level error banner, floats bottom-centre.
        state.errorMessage?.let { errorMessage ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Bottom))
                    .padding(theme.spacing.s16)
                    .widthIn(max = 560.dp)
                    .clip(RoundedCornerShape(theme.radius.modal))
                    .background(theme.colors.backgroundSurfaceCard)
                    .padding(
                        horizontal = theme.spacing.s16,
                        vertical = theme.spacing.s8,
                    ),
            ) {
                // In the chain above, the first s16 padding comes before clip and background, so
                // it acts as an outer margin. The later s16/s8 padding sits inside the card. The
                // card itself is capped at 560dp wide and centred at the bottom.
                DSText(
                    text = errorMessage,
                    color = theme.colors.feedbackError100,
                    textAlign = TextAlign.Center,
                    style = theme.typography.bodyM,
                )
            }
        }

        // The button labelled with deleteTitle confirms. The go-back button, the backdrop or close
        // icon and the Dialog's dismiss request all call the same onDismiss, so each dispatches
        // DeleteDismissed; the prompt stays until state clears the flag.
        if (state.isDeleteConfirmShown) {
            AccountConfirmDialog(
                title = state.strings.deleteConfirmTitle,
                message = state.strings.deleteConfirmMessage,
                confirmLabel = state.strings.deleteTitle,
                confirmTestTag = AccountTestIds.deleteConfirmButtonDelete,
                onConfirm = { dispatch(AccountViewAction.DeleteConfirmed) },
                dismissLabel = state.strings.deleteConfirmGoBack,
                dismissTestTag = AccountTestIds.deleteConfirmButtonGoBack,
                testId = AccountTestIds.deleteConfirm,
                onDismiss = { dispatch(AccountViewAction.DeleteDismissed) },
            )
        }

        // Same wiring as the delete prompt. If both flags were set, both prompts would be
        // composed, and in sheet form this later one would draw over the delete sheet.
        if (state.isStopDataCollectionConfirmShown) {
            AccountConfirmDialog(
                title = state.strings.stopDataCollectionTitle,
                message = state.strings.stopDataCollectionMessage,
                confirmLabel = state.strings.stopDataCollectionConfirm,
                confirmTestTag = AccountTestIds.stopDataCollectionButtonStop,
                onConfirm = { dispatch(AccountViewAction.StopDataCollectionConfirmed) },
                dismissLabel = state.strings.stopDataCollectionBack,
                dismissTestTag = AccountTestIds.stopDataCollectionButtonBack,
                testId = AccountTestIds.stopDataCollection,
                onDismiss = { dispatch(AccountViewAction.StopDataCollectionDismissed) },
            )
        }

        // Full-screen scrim shown while a blocking operation runs. Its clickable consumes taps
        // with no ripple, so controls underneath, including an in-layout confirm sheet, cannot be
        // pressed until the flag clears.
        if (state.isBlockingLoaderVisible) {
            // Remembered inside the if, so one source survives recompositions while the loader
            // shows and is dropped when isBlockingLoaderVisible turns false.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(theme.colors.overlay40)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { /* Swallow taps while the modal loader is shown. */ },
                    )
                    .testIdContainer(AccountTestIds.loadingOverlay),
                contentAlignment = Alignment.Center,
            ) {
                // The loader's style comes from the onScrim set and is resolved per breakpoint.
                DSLoadingIndicator(
                    style = theme.loading.onScrim.overlay(breakpoint),
                )
            }
        }

        // Any result other than SUCCESS uses the failure title and message. Both the dialog's
        // dismiss request and the continue button dispatch RestoreResultDismissed, so the dialog
        // closes only once state sets restoreResult back to null.
        state.restoreResult?.let { result ->
            val isSuccess = result == RestoreResult.SUCCESS
            // usePlatformDefaultWidth = false drops the platform's default dialog width, so the
            // Surface's s24 padding and 360dp cap decide the width.
            Dialog(
                onDismissRequest = { dispatch(AccountViewAction.RestoreResultDismissed) },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false,
                ),
            ) {
                Surface(
                    modifier = Modifier
                        .padding(theme.spacing.s24)
                        .widthIn(max = 360.dp),
                    shape = RoundedCornerShape(theme.spacing.s16),
                    color = theme.colors.backgroundSurfaceCard,
                ) {
                    // Lets long restore messages scroll on short screens instead of being clipped
                    // inside the Surface.
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        RestoreResultDialog(
                            title = if (isSuccess) state.strings.restoreSuccessTitle else state.strings.restoreFailureTitle,
                            message = if (isSuccess) state.strings.restoreSuccessMessage else state.strings.restoreFailureMessage,
                            confirmLabel = state.strings.restoreContinue,
                            onConfirm = { dispatch(AccountViewAction.RestoreResultDismissed) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Title and top bar share one Box, and the top bar is drawn over the title. Because both are
 * centred, the title is centred on the full bar width whatever buttons the bar shows.
 */
@Composable
private fun AccountHeader(
    title: String,
    onClose: () -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.colors.backgroundNavigation),
        contentAlignment = Alignment.Center,
    ) {
        DSText(
            text = title,
            modifier = Modifier.padding(horizontal = theme.spacing.s16),
            color = theme.colors.textWhite,
            style = breakpoint.select(theme.typography.titleM, theme.typography.titleL),
        )

        // Only onCloseClick reaches the caller. The style copy changes just buttonTint, so the
        // close icon matches the white title on the navigation background.
        DSTopBar(
            config = DSTopBarConfig(
                showCloseButton = true,
                testId = AccountTestIds.topBar,
            ),
            onBackClick = {},
            onCloseClick = onClose,
            style = theme.topBarResponsive.copy(
                buttonTint = theme.colors.textWhite,
            ),
        )
    }
}

/**
 * The email field, or the fallback text, sits at the top. A weighted Box below it takes the
 * remaining height and pins the action buttons to its bottom corners.
 */
@Composable
private fun AccountTabContent(
    state: AccountViewState,
    dispatch: (AccountViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The let block ends with Row, which returns Unit, not null, so the elvis fallback runs
        // only when email is null. An empty email string still shows the bordered field. Both
        // branches use the fieldEmail test id, so tests find whichever one is present.
        state.email?.let { email ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(
                        min = breakpoint.select(48.dp, 65.dp),
                    )
                    .clip(RoundedCornerShape(theme.radius.inputField))
                    .background(theme.colors.disabledLight)
                    .border(
                        width = 1.dp,
                        color = theme.colors.disabledDark80,
                        shape = RoundedCornerShape(theme.radius.inputField),
                    )
                    .padding(
                        horizontal = theme.spacing.s16,
                        vertical = theme.spacing.s8,
                    )
                    .testIdContainer(AccountTestIds.fieldEmail),
                horizontalArrangement = Arrangement.spacedBy(theme.spacing.s8),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Decorative icon with a null content description; the email text next to it
                // carries the meaning.
                DSIcon(
                    icon = DSRes.drawable.icon_email,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tintColor = theme.colors.disabledDark80,
                )
                DSText(
                    text = email,
                    color = theme.colors.disabledDark80,
                    style = breakpoint.select(theme.typography.bodyM, theme.typography.bodyL),
                )
            }
        } ?: DSText(
            text = state.strings.emailUnavailable,
            modifier = Modifier.fillMaxWidth(),
            color = theme.colors.secondary100,
            style = breakpoint.select(theme.typography.bodyM, theme.typography.bodyL),
            testId = AccountTestIds.fieldEmail,
        )

        // weight(1f) gives this Box all the column height left over, which puts the BottomStart
        // and BottomEnd children at the bottom of the tab body.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // Exactly one of the two buttons is shown at BottomStart: manage subscription for
            // premium accounts, restore purchases otherwise.
            if (state.isPremium) {
                DSButton(
                    text = state.strings.manageSubscription,
                    onClick = { dispatch(AccountViewAction.ManageSubscriptionPressed) },
                    modifier = Modifier.align(Alignment.BottomStart),
                    style = theme.button.textMedium,
                    testId = AccountTestIds.buttonManageSubscription,
                )
            } else {
                DSButton(
                    text = state.strings.restorePurchase,
                    onClick = { dispatch(AccountViewAction.RestorePurchasesPressed) },
                    modifier = Modifier.align(Alignment.BottomStart),
                    style = theme.button.textMedium,
                    testId = AccountTestIds.buttonRestorePurchase,
                )
            }

            // Logout and the version label share one Row anchored to BottomEnd, spaced s16 apart
            // and vertically centred on each other.
            Row(
                modifier = Modifier.align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.spacedBy(theme.spacing.s16),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DSButton(
                    text = state.strings.logout,
                    onClick = { dispatch(AccountViewAction.LogoutPressed) },
                    style = theme.button.secondaryMedium,
                    testId = AccountTestIds.buttonLogout,
                )
                DSText(
                    text = state.versionLabel,
                    color = theme.colors.secondary100,
                    textAlign = TextAlign.End,
                    style = theme.typography.bodyXS,
                    testId = AccountTestIds.labelVersion,
                )
            }
        }
    }
}

/**
 * Forwards every argument unchanged; the only decision made here is which presentation to use.
 */
@Composable
private fun AccountConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    confirmTestTag: String,
    onConfirm: () -> Unit,
    dismissLabel: String,
    dismissTestTag: String,
    testId: String,
    onDismiss: () -> Unit,
) {
    // breakpoint.select(false, true) sets useModal to true for the breakpoint that selects the
    // second value. In that case the prompt opens in its own Dialog window; otherwise it becomes
    // an in-layout bottom sheet.
    val useModal = LocalDSHeightBreakpoint.current.select(false, true)
    if (useModal) {
        AccountConfirmModal(
            title = title,
            message = message,
            confirmLabel = confirmLabel,
            confirmTestTag = confirmTestTag,
            onConfirm = onConfirm,
            dismissLabel = dismissLabel,
            dismissTestTag = dismissTestTag,
            testId = testId,
            onDismiss = onDismiss,
        )
    } else {
        AccountConfirmSheet(
            title = title,
            message = message,
            confirmLabel = confirmLabel,
            confirmTestTag = confirmTestTag,
            onConfirm = onConfirm,
            dismissLabel = dismissLabel,
            dismissTestTag = dismissTestTag,
            testId = testId,
            onDismiss = onDismiss,
        )
    }
}

/**
 * Centred modal in a separate Dialog window. It is sized by isWide and stacks the full-width
 * confirm button above the full-width dismiss button.
 */
@Composable
private fun AccountConfirmModal(
    title: String,
    message: String,
    confirmLabel: String,
    confirmTestTag: String,
    onConfirm: () -> Unit,
    dismissLabel: String,
    dismissTestTag: String,
    testId: String,
    onDismiss: () -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current
    // Only the tabletLarge case yields true, so only there does the modal get 480dp, Large size
    // and Large buttons; every other breakpoint gets 360dp and Medium.
    val isWide = breakpoint.select(false, tabletLarge = true)
    val maxWidth = if (isWide) 480.dp else 360.dp

    // A platform dismiss request, such as back or an outside tap, takes the same onDismiss path as
    // the dismiss button and the modal's close.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = theme.spacing.s24)
                .widthIn(max = maxWidth)
                .verticalScroll(rememberScrollState()),
        ) {
            // Elevation is applied before clip, so the shadow is drawn outside the rounded shape
            // instead of being cut off. The clip then limits the background fill to the rounded
            // corners.
            DSModalContent(
                size = if (isWide) DSModalSize.Large else DSModalSize.Medium,
                title = title,
                body = message,
                onClose = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .dsElevation(
                        theme.effects.elevation5,
                        RoundedCornerShape(theme.radius.modal),
                    )
                    .clip(RoundedCornerShape(theme.radius.modal))
                    .background(theme.colors.backgroundSurfaceCard),
                testId = testId,
            ) {
                DSButton(
                    text = confirmLabel,
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth(),
                    style = if (isWide) {
                        theme.button.primaryLarge
                    } else {
                        theme.button.primaryMedium
                    },
                    testId = confirmTestTag,
                )
                DSButton(
                    text = dismissLabel,
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                    style = if (isWide) {
                        theme.button.secondaryLarge
                    } else {
                        theme.button.secondaryMedium
                    },
                    testId = dismissTestTag,
                )
            }
        }
    }
}

/**
 * Bottom sheet drawn inside the host layout rather than in a window: a full-screen backdrop plus a
 * card anchored to the bottom, with dismiss wired to the backdrop, the dismiss button and the
 * close icon.
 */
@Composable
private fun AccountConfirmSheet(
    title: String,
    message: String,
    confirmLabel: String,
    confirmTestTag: String,
    onConfirm: () -> Unit,
    dismissLabel: String,
    dismissTestTag: String,
    testId: String,
    onDismiss: () -> Unit,
) {
    val theme = LocalDSTheme.current
    val layoutDirection = LocalLayoutDirection.current
    // Takes the larger of the start and end cutout insets and applies it to both sides. For
    // example, a 30dp start cutout and 0dp end gives 30dp on each side, which keeps the centred
    // text centred.
    val cutoutPadding = WindowInsets.displayCutout.asPaddingValues()
    val leftSafe = maxOf(
        cutoutPadding.calculateStartPadding(layoutDirection),
        cutoutPadding.calculateEndPadding(layoutDirection),
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // Tapping anywhere on the dimmed backdrop dismisses the prompt, with no ripple.
        val backdropInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(theme.colors.overlay40)
                .clickable(
                    interactionSource = backdropInteractionSource,
                    indication = null,
                    onClick = onDismiss,
                ),
        )

        // The sheet's own clickable consumes taps on its empty areas. Without it, those taps would
        // fall through to the backdrop below and dismiss the sheet.
        val sheetInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .testIdContainer(testId)
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = theme.radius.modal,
                        topEnd = theme.radius.modal,
                    ),
                )
                .background(theme.colors.backgroundSurfaceCard)
                .clickable(
                    interactionSource = sheetInteractionSource,
                    indication = null,
                    onClick = { /* Swallow taps inside the sheet. */ },
                )
                .padding(horizontal = leftSafe),
        ) {
            // Large top padding leaves room for the close button, which is overlaid at TopEnd as a
            // later sibling in this Box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = theme.spacing.s24,
                        top = theme.spacing.s48,
                        end = theme.spacing.s24,
                        bottom = theme.spacing.s32,
                    ),
                verticalArrangement = Arrangement.spacedBy(theme.spacing.s24),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DSText(
                    text = title,
                    color = theme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = theme.typography.titleL,
                    modifier = Modifier.fillMaxWidth(),
                )
                DSText(
                    text = message,
                    color = theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = theme.typography.bodyM,
                    modifier = Modifier.fillMaxWidth(),
                )

                // With equal weights the two buttons split the row evenly around the s12 gap:
                // dismiss on the start side, confirm on the end side.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(theme.spacing.s12),
                    verticalAlignment = Alignment.Top,
                ) {
                    DSButton(
                        text = dismissLabel,
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        style = theme.button.secondaryMedium,
                        testId = dismissTestTag,
                    )
                    DSButton(
                        text = confirmLabel,
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f),
                        style = theme.button.primaryMedium,
                        testId = confirmTestTag,
                    )
                }
            }

            // A 56dp tap target around a 24dp icon. Its test id comes from the sheet's testId
            // through DSModalContentTestIds.close, the same helper the modal path's components
            // use.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(theme.spacing.s8)
                    .size(56.dp)
                    .clickable(onClick = onDismiss)
                    .testIdControl(DSModalContentTestIds.close(testId)),
                contentAlignment = Alignment.Center,
            ) {
                // Null content description; the tap target itself is exposed through
                // testIdControl.
                DSIcon(
                    icon = DSRes.drawable.icon_close,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tintColor = theme.colors.secondary100,
                )
            }
        }
    }
}

/**
 * A scrollable list of rows, each with one trailing control that only dispatches. Row spacing is
 * s24 or s40 depending on the breakpoint.
 */
@Composable
private fun PrivacyTabContent(
    state: AccountViewState,
    dispatch: (AccountViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(breakpoint.select(theme.spacing.s24, theme.spacing.s40)),
        horizontalAlignment = Alignment.Start,
    ) {
        AccountListItem(
            title = state.strings.privacyNoticeTitle,
            description = state.strings.privacyNoticeDescription,
        ) {
            PrivacyAction(
                text = state.strings.view,
                testTag = AccountTestIds.privacyLinkView,
                onClick = { dispatch(AccountViewAction.PrivacyNoticePressed) },
            )
        }

        AccountListItem(
            title = state.strings.dataCollectionTitle,
            description = state.strings.dataCollectionDescription,
        ) {
            // checked always comes from state. A tap dispatches the requested value and does not
            // flip the toggle locally, so it stays put unless state.dataCollectionEnabled changes.
            DSToggle(
                checked = state.dataCollectionEnabled,
                onCheckedChange = { dispatch(AccountViewAction.DataCollectionToggled(it)) },
                style = breakpoint.select(theme.toggle.medium, theme.toggle.large),
                contentDescription = state.strings.dataCollectionTitle,
                testId = AccountTestIds.privacyToggleDataCollection,
            )
        }

        AccountListItem(
            title = state.strings.licenseNoticesTitle,
            description = state.strings.licenseNoticesDescription,
        ) {
            PrivacyAction(
                text = state.strings.view,
                testTag = AccountTestIds.privacyLinkLicenseNotices,
                onClick = { dispatch(AccountViewAction.LicenseNoticesPressed) },
            )
        }

        // Tapping only dispatches DeletePressed. The confirmation prompt in AccountView appears
        // only when state then sets isDeleteConfirmShown.
        AccountListItem(
            title = state.strings.deleteTitle,
            description = state.strings.deleteDescription,
        ) {
            PrivacyAction(
                text = state.strings.deleteConfirmDelete,
                testTag = AccountTestIds.privacyButtonDelete,
                onClick = { dispatch(AccountViewAction.DeletePressed) },
            )
        }

        // Optional row with no description. Its extra s16 top padding adds to the column's normal
        // spacing, setting it apart from the rows above.
        if (state.showsSpecifiedCommercialTransactions) {
            AccountListItem(
                title = state.strings.specifiedCommercialTransactionsTitle,
                modifier = Modifier.padding(top = theme.spacing.s16),
            ) {
                PrivacyAction(
                    text = state.strings.specifiedCommercialTransactionsAction,
                    testTag = AccountTestIds.privacyLinkSpecifiedCommercialTransactions,
                    onClick = { dispatch(AccountViewAction.SpecifiedCommercialTransactionsPressed) },
                )
            }
        }
    }
}

/**
 * Text styled as a link. clickable comes before padding in the chain, so the s8 padding also
 * counts as tappable area around the text.
 */
@Composable
private fun PrivacyAction(
    text: String,
    testTag: String,
    onClick: () -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current

    DSText(
        text = text,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(theme.spacing.s8),
        color = theme.colors.secondary100,
        style = breakpoint.select(theme.typography.labelM, theme.typography.labelL),
        testId = testTag,
    )
}
