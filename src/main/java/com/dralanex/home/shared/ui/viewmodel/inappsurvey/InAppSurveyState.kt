package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.entity.InAppSurvey
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectState

/**
 * Represents the state of an In-App Survey.
 *
 * This data class models the current state of a survey questionnaire, including which survey
 * is being displayed, the current slide content, and any user selections.
 *
 * @property surveyId The unique identifier of the current survey.
 * @property status The current status of the survey (active or completed).
 *
 * ## State Flow
 *
 * ```
 * ViewAppeared → Active(currentSlide) → [User selects/navigates] → Completed
 * ```
 */
data class InAppSurveyState(
    val surveyId: String,
    val status: SurveyStatus,
) {
  /**
   * The current status of the survey flow.
   */
  sealed class SurveyStatus {
    /**
     * The survey is actively being displayed to the user.
     *
     * @property survey The original survey configuration
     * @property slide The current slide state within the survey
     * @property selectedOptionsInOrder List of selected option IDs in order they were selected
     */
    data class Active(
        val survey: InAppSurvey,
        val slide: Slide,
        val selectedOptionsInOrder: List<String> = emptyList()
    ) : SurveyStatus()
    
    /**
     * The survey has been completed successfully.
     *
     * @property title The title to display on the completion screen
     * @property buttonText The text to display on the completion button
     */
    data class Completed(
        val title: String = "Thank you for your help!",
        val buttonText: String = "Done!"
    ) : SurveyStatus()
  }
  
  /**
   * Represents the state of a single slide within the questionnaire.
   */
  sealed class Slide {
    /**
     * A multi-select slide that allows users to select one or more emoji options.
     *
     * @property state The current state of this multi-select slide
     */
    data class MultiSelect(val state: MultiSelectState) : Slide()
  }
}
