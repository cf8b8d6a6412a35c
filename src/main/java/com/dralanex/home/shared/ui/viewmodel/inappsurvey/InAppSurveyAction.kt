/*
 * Actions the survey view model accepts: multi-select slide actions wrapped in MultiSelect, plus
 * the Done, ViewAppeared and Close events.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectAction

sealed class InAppSurveyAction {
    data class MultiSelect(val action: MultiSelectAction) : InAppSurveyAction()

    data object Done : InAppSurveyAction()

    data object ViewAppeared : InAppSurveyAction()

    data object Close : InAppSurveyAction()
}
