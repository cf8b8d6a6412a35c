package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.entity.EmojiOption
import com.dralanex.home.shared.entity.SlideType
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectAction
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectEffect
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectState
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectUpdater

/**
 * State updater for the In-App Survey feature.
 *
 * Implements the TEA (The Elm Architecture) pattern as a pure function that processes
 * all actions and computes the next `InAppSurveyState` and its corresponding side effects.
 *
 */
class InAppSurveyStateUpdater : Updater<InAppSurveyState, InAppSurveyAction, InAppSurveyEffect> {

  /**
   * Updates the current state based on the received action.
   *
   * This method is the main "reducer" of the MVI pattern, receiving an action
   * and producing a new state + optional side effects.
   *
   * @param state The current screen state.
   * @param action The action that triggered the update.
   * @return A `Pair` containing the updated state and a list of side effects.
   */
  override fun invoke(
      state: InAppSurveyState,
      action: InAppSurveyAction,
  ): Pair<InAppSurveyState, List<InAppSurveyEffect>> {
    // ViewAppeared leaves the state untouched; the tracking interceptor reacts to it after the
    // update.
    return when (action) {
      is InAppSurveyAction.ViewAppeared -> {
        // Side effects are handled by the interceptor
        state to emptyList()
      }

      is InAppSurveyAction.MultiSelect -> {
        handleMultiSelectAction(state, action.action)
      }

      is InAppSurveyAction.Close -> {
        handleClose(state)
      }

      is InAppSurveyAction.Done -> {
        handleDone(state)
      }
    }
  }

  // ============================================================================
  // MultiSelect Action Handling
  // ============================================================================

  private fun handleMultiSelectAction(
      state: InAppSurveyState,
      action: MultiSelectAction,
  ): Pair<InAppSurveyState, List<InAppSurveyEffect>> {
    // Actions that arrive when the survey is not Active, for example a late tap after Completed,
    // are ignored with no effects.
    val activeStatus =
        state.status as? InAppSurveyState.SurveyStatus.Active
            ?: return state to emptyList()
    val multiSelectSlide =
        activeStatus.slide as? InAppSurveyState.Slide.MultiSelect
            ?: return state to emptyList()

    val slideState = multiSelectSlide.state

    // Phase 1: Delegate the action to the slide updater
    val result = MultiSelectUpdater.update(slideState, action)
    val updatedSlideState = result.first
    val effects = result.second

    // Update selectedOptionsInOrder based on the action
    val updatedSelectedOptions = when (action) {
      is MultiSelectAction.ToggleOption -> {
        // Membership is read from the slide state before the update, so the order list follows the
        // same toggle direction MultiSelectUpdater used. Removal takes out the first matching ID.
        if (slideState.selectedOptionIds.contains(action.optionId)) {
          // Deselecting - remove from list
          activeStatus.selectedOptionsInOrder - action.optionId
        } else {
          // Selecting - add to list
          activeStatus.selectedOptionsInOrder + action.optionId
        }
      }
      is MultiSelectAction.Submit -> {
        // Submit doesn't change the list, just use current
        activeStatus.selectedOptionsInOrder
      }
    }

    // Phase 2: Handle transitions uniformly
    val transitionEffect = effects.filterIsInstance<MultiSelectEffect.TransitionToNext>().firstOrNull()

    // Completed keeps neither the slide nor updatedSelectedOptions, and any other slide effects
    // are dropped here. The tracking interceptor rebuilds the final selection from the input state
    // instead.
    return if (transitionEffect != null) {
      // Single-question survey is now completed
      state.copy(status = InAppSurveyState.SurveyStatus.Completed()) to
        listOf(InAppSurveyEffect.MarkSurveyCompleted(state.surveyId))
    } else {
      // Still in active state
      state.copy(
          status = activeStatus.copy(
              slide = InAppSurveyState.Slide.MultiSelect(updatedSlideState),
              selectedOptionsInOrder = updatedSelectedOptions,
          )
      ) to emptyList()
    }
  }

  // ============================================================================
  // Navigation Handling
  // ============================================================================

  private fun handleClose(
      state: InAppSurveyState,
  ): Pair<InAppSurveyState, List<InAppSurveyEffect>> {
    return state to listOf(InAppSurveyEffect.CloseQuestionnaire)
  }

  /**
   * Done and Close produce the same effect. Only Close is reported as a dismissal by the tracking
   * interceptor.
   */
  private fun handleDone(
      state: InAppSurveyState,
  ): Pair<InAppSurveyState, List<InAppSurveyEffect>> {
    return state to listOf(InAppSurveyEffect.CloseQuestionnaire)
  }

  companion object {
    /**
     * Creates a Slide from a single-question survey configuration.
     *
     * For single-question surveys, we create a MultiSelect slide with the given slide ID.
     *
     * @param slideId The slide ID
     * @param title The survey title/question
     * @param slideType The slide type configuration
     * @param displayOptions The emoji options for this question
     * @return A Slide state
     */
    fun createSlide(
        slideId: String,
        title: String,
        slideType: SlideType,
        displayOptions: List<EmojiOption>,
    ): InAppSurveyState.Slide {
      // This when has no else, so a new SlideType variant will not compile until it gets a branch
      // here.
      return when (slideType) {
        is SlideType.MultiSelect -> {
          InAppSurveyState.Slide.MultiSelect(
              MultiSelectState(
                  slideId = slideId,
                  title = title,
                  subtitle = slideType.subtitle,
                  options = displayOptions,
                  maxSelections = slideType.maxSelections,
              )
          )
        }
      }
    }
  }
}
