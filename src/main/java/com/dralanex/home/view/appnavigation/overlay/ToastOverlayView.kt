/*
 * Shows the view model's current toast pinned to the top of the screen, below the top and side
 * safe insets. ToastOverlayContainerView gets the view model from the current Koin scope and
 * passes it to ToastOverlayView. ToastOverlayView collects the view model's state and animates
 * from one current toast to the next. A tap on the toast, or its dismiss control, sends a Dismiss
 * action with that toast's id, and the next state decides what is shown.
 */
package com.dralanex.home.view.appnavigation.overlay

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dralanex.designsystem.components.DSToastNotification
import com.dralanex.designsystem.components.DSToastNotificationStyle
import com.dralanex.designsystem.components.toastError
import com.dralanex.designsystem.components.toastInfo
import com.dralanex.designsystem.components.toastSuccess
import com.dralanex.designsystem.components.toastWarning
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.Toast
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastOverlayAction
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastOverlayViewModel
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastTestIds
import org.koin.compose.currentKoinScope

@Composable
fun ToastOverlayContainerView() {
    val scope = currentKoinScope()
    // Keyed on the scope, so the view model is looked up once per scope rather than on every
    // recomposition, and looked up again only if the scope changes.
    val model = remember(scope) { scope.get<ToastOverlayViewModel>() }
    ToastOverlayView(viewModel = model)
}

@Composable
fun ToastOverlayView(viewModel: ToastOverlayViewModel) {
    val theme = LocalDSTheme.current
    // The view recomposes on each state emission, and state.current is the toast to show, or null
    // for none.
    val state by viewModel.state.collectAsState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal))
            .padding(start = theme.spacing.s16, top = theme.spacing.s16, end = theme.spacing.s16)
            .testIdContainer(ToastTestIds.overlay),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The contentKey makes the slide and fade run only when the toast id changes, so a new
        // state with the same id updates in place. The toast slides down from its own height above
        // and slides back up when it leaves, for example when current becomes null.
        AnimatedContent(
            targetState = state.current,
            transitionSpec = {
                (slideInVertically { -it } + fadeIn()).togetherWith(slideOutVertically { -it } + fadeOut())
            },
            label = "toast",
            contentKey = { it?.id },
        ) { toast ->
            if (toast == null) return@AnimatedContent
            // Remembered per toast so the tap handler and the dismiss control share one stable
            // lambda bound to this toast's id.
            val onDismiss = remember(viewModel, toast) {
                { viewModel.dispatch(ToastOverlayAction.Dismiss(id = toast.id)) }
            }
            DSToastNotification(
                message = toast.message,
                style = toast.severity.style(theme),
                modifier = Modifier
                    .clip(RoundedCornerShape(toast.severity.style(theme).cornerRadius))
                    .clickable(onClick = onDismiss),
                headline = toast.headline,
                onDismiss = onDismiss,
                testId = ToastTestIds.toast(toast.severity),
            )
        }
    }
}

/**
 * The when has no else branch, so adding a ToastSeverity value needs a matching theme style here.
 */
private fun ToastSeverity.style(theme: DSTheme): DSToastNotificationStyle = when (this) {
    ToastSeverity.Info -> theme.toastInfo
    ToastSeverity.Success -> theme.toastSuccess
    ToastSeverity.Warning -> theme.toastWarning
    ToastSeverity.Error -> theme.toastError
}
