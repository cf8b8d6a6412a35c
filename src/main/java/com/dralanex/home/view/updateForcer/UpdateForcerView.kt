/*
 * Shows the update prompt as modal content. UpdateForcerView collects the view model's state,
 * notifies the view model once when the view appears, and passes the state and the view model's
 * dispatch to UpdateForcerContent. UpdateForcerContent builds the title, body and buttons from
 * localized strings and reports each press as an UpdateForcerAction through dispatch.
 * PreviewSurface gives the content the default modal's scrim, width, shape and background, so the
 * previews can show it without a view model.
 */
package com.dralanex.home.view.updateForcer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSModalContent
import com.dralanex.designsystem.components.modalDialog
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.updateForcer.UpdateForcerAction
import com.dralanex.home.shared.features.updateForcer.UpdateForcerState
import com.dralanex.home.shared.features.updateForcer.UpdateForcerViewModel
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.UpdateForcerStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes as localSharedRes

@Composable
fun UpdateForcerView(viewModel: UpdateForcerViewModel) {
    // collectAsState recomposes whenever the state flow emits, so a change to isForced adds or
    // removes the cancel button.
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, this runs once each time the view enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onViewAppeared() }
    UpdateForcerContent(state = state, dispatch = viewModel::dispatch)
}

/**
 * The content does not hold state of its own. sharedRes defaults to the composition-local
 * resources, and a caller or preview can supply different ones.
 */
@Composable
fun UpdateForcerContent(
    state: UpdateForcerState,
    dispatch: (UpdateForcerAction) -> Unit,
    modifier: Modifier = Modifier,
    sharedRes: SharedRes = localSharedRes,
) {
    val theme = LocalDSTheme.current
    // The update button is always present. remember(dispatch) keeps each click lambda the same
    // until dispatch changes, so recomposition does not rebuild it.
    DSModalContent(
        title = sharedRes.localize(UpdateForcerStringKey.Headline),
        modifier = modifier,
        body = sharedRes.localize(UpdateForcerStringKey.Body),
        actions = {
            DSButton(
                text = sharedRes.localize(UpdateForcerStringKey.UpdateNowButton),
                onClick = remember(dispatch) { { dispatch(UpdateForcerAction.UpdateNowPressed) } },
                modifier = Modifier.fillMaxWidth(),
                style = DSButtonStyles.primaryMedium(theme),
            )
            // A forced update offers no way to dismiss the dialog.
            if (!state.isForced) {
                // CancelPressed is the only action this view can send that dismisses the prompt.
                DSButton(
                    text = sharedRes.localize(UpdateForcerStringKey.CancelButton),
                    onClick = remember(dispatch) { { dispatch(UpdateForcerAction.CancelPressed) } },
                    modifier = Modifier.fillMaxWidth(),
                    style = DSButtonStyles.secondaryMedium(theme),
                )
            }
        },
    )
}

// Shows the content centred on the modal scrim, styled like the default modal dialog.
@Composable
internal fun PreviewSurface(state: UpdateForcerState) {
    // These modal style values size and paint the content so that it matches a real dialog.
    val modalStyle = LocalDSTheme.current.modalDialog.default
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(modalStyle.scrimColor),
        contentAlignment = Alignment.Center,
    ) {
        // The remembered no-op dispatch means that button presses in previews have no effect.
        UpdateForcerContent(
            state = state,
            dispatch = remember { {} },
            modifier = Modifier
                .widthIn(max = modalStyle.maxWidth)
                .clip(modalStyle.shape)
                .background(modalStyle.backgroundColor),
        )
    }
}

/**
 * The previews cover the forced and dismissible states on a phone in portrait and the forced state
 * on a tablet in landscape.
 */
@PhonePortraitPreview
@Composable
fun UpdateForcerForcedPreview() {
    SmpHomePreview { PreviewSurface(UpdateForcerState(isForced = true)) }
}

@PhonePortraitPreview
@Composable
fun UpdateForcerDismissiblePreview() {
    SmpHomePreview { PreviewSurface(UpdateForcerState(isForced = false)) }
}

@TabletLandscapePreview
@Composable
fun UpdateForcerForcedTabletPreview() {
    SmpHomePreview { PreviewSurface(UpdateForcerState(isForced = true)) }
}
