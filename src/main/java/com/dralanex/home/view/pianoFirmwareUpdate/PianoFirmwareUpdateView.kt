/*
 * Shows a full-screen confirmation that a piano firmware update finished, with an illustration, a
 * title, a subtitle and a single button. PianoFirmwareUpdateView connects the screen to the view
 * model: it reports the first appearance, then routes every close gesture to the Close action.
 * PianoFirmwareUpdateContent holds only the layout and takes the close callback and string
 * resources as parameters, so the previews can render it without a view model. Both the top-bar
 * close button and the bottom button call the same callback.
 */
package com.dralanex.home.view.pianoFirmwareUpdate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSActionBar
import com.dralanex.designsystem.components.DSActionBarConfig
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.actionBarL
import com.dralanex.designsystem.components.actionBarM
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.firmware_update_complete
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateAction
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateTestIds
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateViewModel
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes

@Composable
fun PianoFirmwareUpdateView(viewModel: PianoFirmwareUpdateViewModel) {
    // The Unit key makes this run once each time the view enters composition. Recompositions do
    // not repeat it, but leaving and re-entering composition calls onViewAppeared again.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }
    // Closing from the top bar and closing from the bottom button both end up as the same
    // PianoFirmwareUpdateAction.Close dispatch.
    PianoFirmwareUpdateContent(
        onClose = { viewModel.dispatch(PianoFirmwareUpdateAction.Close) },
    )
}

/**
 * The defaults let the content render with no arguments: close does nothing, and strings come from
 * the composition-local sharedRes.
 */
@Composable
internal fun PianoFirmwareUpdateContent(
    onClose: () -> Unit = {},
    res: SharedRes = sharedRes,
) {
    val theme = LocalDSTheme.current
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(theme.colors.backgroundPagePrimary)
                .testIdContainer(PianoFirmwareUpdateTestIds.screen),
    ) {
        // Only the close button is wired up; onBackClick is an empty lambda, so a back tap on the
        // bar has no effect.
        DSTopBar(
            config =
                DSTopBarConfig(
                    showCloseButton = true,
                    testId = PianoFirmwareUpdateTestIds.topBar,
                ),
            onBackClick = {},
            onCloseClick = onClose,
        )
        Column(modifier = Modifier.fillMaxSize()) {
            // This weight and the matching one above the action bar share the leftover height
            // equally, which keeps the illustration and text block centred in the space above the
            // button.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The illustration is 88.dp or 136.dp, chosen by the theme's height breakpoint, so
                // shorter screens can use the smaller size.
                val successSize = byHeightBreakpoint(88.dp, 136.dp)
                HomeSVGView(
                    svg = HomeRes.drawable.firmware_update_complete,
                    modifier = Modifier.size(successSize),
                )
                Spacer(modifier = Modifier.height(theme.spacing.s16))
                DSText(
                    text = res.localize(StringKey.PianoFirmwareUpdateTitle),
                    textAlign = TextAlign.Center,
                    color = theme.colors.textPrimary,
                    style = theme.typography.headlineL,
                    testId = PianoFirmwareUpdateTestIds.title,
                )
                Spacer(modifier = Modifier.height(theme.spacing.s16))
                DSText(
                    text = res.localize(StringKey.PianoFirmwareUpdateSubtitle),
                    textAlign = TextAlign.Center,
                    color = theme.colors.textSecondary,
                    style = theme.typography.bodyM,
                    testId = PianoFirmwareUpdateTestIds.subtitle,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The bar's style is chosen by the width breakpoint. renderButton draws the single
            // button itself, so that DSButton's own onClick, which is also onClose, handles the
            // tap. The bar-level onClick calls the same callback, so either path closes the
            // screen.
            DSActionBar(
                style = byWidthBreakpoint(theme.actionBarM, theme.actionBarL),
                config =
                    DSActionBarConfig(
                        buttons =
                            listOf(
                                DSActionBarConfig.ActionButton(
                                    label = res.localize(StringKey.PianoFirmwareUpdateButtonTitle),
                                    type = DSActionBarConfig.ActionButtonType.Primary,
                                    data = res.localize(StringKey.PianoFirmwareUpdateButtonTitle),
                                ),
                            ),
                    ),
                onClick = { onClose() },
                renderButton = { action, style ->
                    DSButton(
                        text = action.label,
                        onClick = onClose,
                        style = style,
                        testId = PianoFirmwareUpdateTestIds.buttonGotIt,
                    )
                },
            )
        }
    }
}

/**
 * Both previews render identical default content with a no-op close; they differ only in their
 * names.
 */
@Composable
fun PianoFirmwareUpdatePhoneLandscapePreview() {
    HomePreview(content = { PianoFirmwareUpdateContent() })
}

@Composable
fun PianoFirmwareUpdateTabletPreview() {
    HomePreview(content = { PianoFirmwareUpdateContent() })
}
