/*
 * Inputs a multi-select slide accepts: toggle one option by id, or submit.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect

sealed class MultiSelectAction {
    data class ToggleOption(val optionId: String) : MultiSelectAction()
    data object Submit : MultiSelectAction()
}
