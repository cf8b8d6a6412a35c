package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectAction
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectState

/**
 * Interceptor for tracking analytics events for In-App Survey user interactions.
 *
 * Tracks {@link UserInteractionEvents.InAppSurveyOpened} when the view appears,
 * and {@link UserInteractionEvents.InAppSurveyMultiSelect} when the user completes
 * or closes a multi-select question.
 */
class InAppSurveyTrackingInterceptor(
    private val hostInterface: HostInterface
) : Interceptor<InAppSurveyState, InAppSurveyAction, InAppSurveyEffect> {

  /**
   * This runs after every update, so ViewAppeared is tracked each time it is dispatched. Nothing
   * here deduplicates it.
   */
  override fun afterUpdate(
      inputState: InAppSurveyState,
      outputState: InAppSurveyState,
      inputAction: InAppSurveyAction,
      outputEffects: List<InAppSurveyEffect>,
  ) {
    // Track survey opened when view appears
    if (inputAction is InAppSurveyAction.ViewAppeared) {
      // ViewAppeared does not change the state, so reading from inputState gives the same ID as
      // outputState.
      val surveyId = inputState.surveyId
      Log.i("InAppSurvey", "Tracking survey opened: $surveyId")

      hostInterface.trackEvent(
        eventMap = UserInteractionEvents.InAppSurveyOpened(surveyId = surveyId).asMap,
        fromTrainer = false,
      )
    }

    // Track survey completion when user completes the single question
    trackMultiSelectCompletion(inputState, outputState, inputAction)
  }

  /**
   * Tracks the completion of a single-question survey when the user selects an option
   * or submits a multi-select question, or closes the survey.
   */
  private fun trackMultiSelectCompletion(
      inputState: InAppSurveyState,
      outputState: InAppSurveyState,
      inputAction: InAppSurveyAction,
  ) {
    // Get the input multi-select state
    val inputActiveStatus = inputState.status as? InAppSurveyState.SurveyStatus.Active
    // A Close sent while already Completed leaves this null, so that close is not tracked.
    val inputSlide = inputActiveStatus?.slide
    val inputMultiSelectSlide = inputSlide as? InAppSurveyState.Slide.MultiSelect

    // Check if the output state is completed (survey completed)
    val isSurveyCompleted = outputState.status is InAppSurveyState.SurveyStatus.Completed

    // Check if this is a MultiSelect action (submission/auto-submit) that results in completion
    val isMultiSelectCompletion = isSurveyCompleted && 
        inputMultiSelectSlide != null && 
        inputAction is InAppSurveyAction.MultiSelect

    // Check if this is a Close action (close button)
    val isClosed = inputAction is InAppSurveyAction.Close && 
        inputMultiSelectSlide != null

    // Only track if completion or closure occurred on a multi-select slide
    if (!isMultiSelectCompletion && !isClosed) return
    // This makes the compiler treat inputMultiSelectSlide as non-null for the rest of the
    // function.
    if (inputMultiSelectSlide == null) return

    val slideState = inputMultiSelectSlide.state

    // Get survey ID
    val surveyId = inputState.surveyId

    // Determine the user action and result
    val result = when {
      isClosed -> {
        // Survey was closed via close button
        UserInteractionEvents.InAppSurveyMultiSelect.UserAction.DISMISSED
      }
      // A completion is counted only when a MultiSelect action turns an Active multi-select slide
      // into Completed.
      inputAction is InAppSurveyAction.MultiSelect -> {
        // Multi-select action that resulted in completion (choice/submission/auto-submit)
        determineResultFromAction(inputAction.action, slideState)
      }
      else -> {
        // Fallback for any other case
        UserInteractionEvents.InAppSurveyMultiSelect.UserAction.DISMISSED
      }
    }

    // Build the final selected options list
    val finalSelectedOptions = when {
      isClosed -> {
        // When closed, return current selections (may be empty or partial)
        inputActiveStatus?.selectedOptionsInOrder ?: emptyList()
      }
      // inputMultiSelectSlide is non-null only if inputActiveStatus is non-null, so the !! cannot
      // throw here.
      inputAction is InAppSurveyAction.MultiSelect -> {
        // Build final list based on the action that triggered completion
        getFinalSelectedOptions(inputAction.action, inputActiveStatus!!)
      }
      else -> {
        // Fallback
        inputActiveStatus?.selectedOptionsInOrder ?: emptyList()
      }
    }

    Log.i("InAppSurvey", "Tracking MultiSelect completed: ${slideState.slideId}, result: $result")

    // Extract available option IDs
    val availableOptionIds = slideState.options.map { it.id }

    hostInterface.trackEvent(
      eventMap = UserInteractionEvents.InAppSurveyMultiSelect(
        surveyId = surveyId,
        slideId = slideState.slideId,
        userAction = result,
        selectedOptions = finalSelectedOptions,
        maxSelections = slideState.maxSelections,
        availableOptions = availableOptionIds,
      ).asMap,
      fromTrainer = false,
    )
  }

  /**
   * Determines the result based on the action that triggered completion.
   */
  private fun determineResultFromAction(
      action: MultiSelectAction,
      slideState: MultiSelectState,
  ): UserInteractionEvents.InAppSurveyMultiSelect.UserAction {
    // An option ID not found among the slide's options counts as non-terminal, so it is reported
    // as AUTO_SUBMIT.
    return when (action) {
      is MultiSelectAction.ToggleOption -> {
        // Single-select: clicking an option auto-submits
        val isTerminal = slideState.options.firstOrNull { it.id == action.optionId }?.isTerminal == true
        if (isTerminal) {
          UserInteractionEvents.InAppSurveyMultiSelect.UserAction.TERMINAL_OPTION
        } else {
          // Normal option - auto-submit
          UserInteractionEvents.InAppSurveyMultiSelect.UserAction.AUTO_SUBMIT
        }
      }
      is MultiSelectAction.Submit -> {
        // Manual submit button click
        UserInteractionEvents.InAppSurveyMultiSelect.UserAction.MANUAL_SUBMIT
      }
    }
  }

  /**
   * Gets the final selected options list based on the action that triggered completion.
   */
  private fun getFinalSelectedOptions(
      action: MultiSelectAction,
      activeStatus: InAppSurveyState.SurveyStatus.Active,
  ): List<String> {
    // The completed output state no longer holds the selections, so the toggled option is appended
    // to the input list. The toggle is assumed to be a selection. For example, [a] followed by
    // toggling b gives [a, b].
    return when (action) {
      is MultiSelectAction.ToggleOption -> {
        // For single-select completion, append the clicked option to the current selections
        activeStatus.selectedOptionsInOrder + action.optionId
      }
      is MultiSelectAction.Submit -> {
        // For submit, use the current selections
        activeStatus.selectedOptionsInOrder
      }
    }
  }
}
