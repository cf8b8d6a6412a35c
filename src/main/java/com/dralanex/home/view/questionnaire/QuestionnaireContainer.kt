/*
 * Renders the questionnaire from the view model's state and turns user input into dispatched
 * actions. On first composition it requests a load with the engine breakpoint derived from the
 * current width breakpoint. LoadingSpec shows a centered spinner, while Ready passes the current
 * slide, its selections, progress and navigation flags to QuestionnaireScreen. The notification
 * permission handler is composed in every state.
 */
package com.dralanex.home.view.questionnaire

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSWidthBreakpoint
import com.dralanex.home.shared.features.questionnaire.QuestionnaireAction
import com.dralanex.home.shared.features.questionnaire.QuestionnaireState
import com.dralanex.home.shared.features.questionnaire.QuestionnaireViewModel
import com.dralanex.home.shared.features.questionnaire.engine.Breakpoint

@Composable
fun QuestionnaireScreenContainer(viewModel: QuestionnaireViewModel) {
    val state = viewModel.state.collectAsState()
    val breakpoint = LocalDSWidthBreakpoint.current.toEngineBreakpoint()

    // Keyed on Unit, the load runs once per entry into composition, so only the breakpoint read
    // then is sent and later width changes start no new Load.
    LaunchedEffect(Unit) { viewModel.dispatch(QuestionnaireAction.Load(breakpoint)) }

    // Outside Ready the flag falls back to false, so a request is only signalled when the ready
    // state asks for push permission.
    NotificationPermissionHandler(
        shouldRequest = (state.value as? QuestionnaireState.Ready)?.requestPushPermission ?: false,
        dispatch = viewModel::dispatch,
    )

    when (val s = state.value) {
        QuestionnaireState.LoadingSpec -> LoadingPlaceholder()
        is QuestionnaireState.Ready -> QuestionnaireScreen(
            slide = s.current.slide,
            selectedValues = s.selectedForCurrent,
            progress = s.progress,
            canGoBack = s.canGoBack,
            canAdvance = s.canAdvance,
            onBackClick = { viewModel.dispatch(QuestionnaireAction.BackPressed) },
            onInteraction = { viewModel.dispatch(QuestionnaireAction.Interact(it)) },
        )
    }
}

/**
 * Folds five width classes into three engine breakpoints, e.g. MobileLandscape becomes Mobile and
 * TabletLandscape becomes Tablet.
 */
private fun DSWidthBreakpoint.toEngineBreakpoint(): Breakpoint = when (this) {
    DSWidthBreakpoint.MobilePortrait, DSWidthBreakpoint.MobileLandscape -> Breakpoint.Mobile
    DSWidthBreakpoint.TabletPortrait, DSWidthBreakpoint.TabletLandscape -> Breakpoint.Tablet
    DSWidthBreakpoint.TabletLargeLandscape -> Breakpoint.TabletLarge
}

@Composable
private fun LoadingPlaceholder() {
    val theme = LocalDSTheme.current
    Box(
        modifier = Modifier.fillMaxSize().background(theme.colors.backgroundPagePrimary),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = theme.colors.primary100)
    }
}
