package com.dralanex.home.shared.ui.viewmodel.inappsurvey

/**
 * Test identifiers for the In-App Survey screen.
 *
 * These IDs are used for UI testing and accessibility labeling.
 * They provide stable identifiers for UI elements that can be consumed by external tools
 * such as Maestro for UI testing.
 */
object InAppSurveyTestIds {

  /**
   * Prefix used to identify the In-App Survey screen and its related UI elements.
   */
  val screen = "inAppSurvey"

  /**
   * Identifier for the close button.
   */
  val buttonClose = "$screen-button-close"

  /**
   * Builds a test identifier for the emoji option button with the given [optionId].
   *
   * @param optionId The ID of the option.
   * @return The test identifier string.
   */
  fun buttonOption(optionId: String): String = "$screen-button-option-$optionId"

  /**
   * Identifier for the submit button (for multi-select slides).
   */
  val buttonSubmit = "$screen-button-submit"

  /**
   * Identifier for the completed view.
   */
  val viewCompleted = "$screen-view-completed"

  /**
   * Identifier for the done button in completed state.
   */
  val buttonDone = "$screen-button-done"
}
