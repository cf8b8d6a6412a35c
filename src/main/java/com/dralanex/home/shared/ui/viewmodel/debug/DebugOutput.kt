/*
 * Closed set of five singleton outputs, so a when over them is exhaustive without an else branch.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed interface DebugOutput {
    data object QuestionnairePreviewRequested : DebugOutput
    data object WifiSetupRequested : DebugOutput
    data object SkipHardwareSetupRequested : DebugOutput
    data object SessionApplied : DebugOutput
    data object BenefitSliderPreviewRequested : DebugOutput
}
