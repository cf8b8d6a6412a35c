/*
 * Turns each multi-select action into a new state plus effects, without side effects of its own. A
 * toggle adds or removes an id, drops additions past maxSelections and submits once the limit is
 * met. Picking an unselected terminal option replaces all picks and submits at once. A submit
 * emits one TransitionToNext whose map keys the slide id to the chosen titles.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect

object MultiSelectUpdater {
    fun update(
        state: MultiSelectState,
        action: MultiSelectAction,
    ): Pair<MultiSelectState, List<MultiSelectEffect>> = when (action) {
        is MultiSelectAction.ToggleOption -> handleToggleOption(state, action)
        is MultiSelectAction.Submit -> handleSubmit(state)
    }

    private fun handleToggleOption(
        state: MultiSelectState,
        action: MultiSelectAction.ToggleOption,
    ): Pair<MultiSelectState, List<MultiSelectEffect>> {
        val toggledOption = state.options.firstOrNull { it.id == action.optionId }
        val isCurrentlySelected = action.optionId in state.selectedOptionIds

        // Skipping behavior for terminal options (auto-treat the selection of a terminal
        // option as equivalent to submitting just the terminal option)
        if (toggledOption?.isTerminal == true && !isCurrentlySelected) {
            val finalState = state.copy(selectedOptionIds = setOf(action.optionId))
            val responses = mapOf(state.slideId to toggledOption.title)
            return finalState to listOf(MultiSelectEffect.TransitionToNext(responses))
        }

        val newSelectedIds = when {
            isCurrentlySelected -> state.selectedOptionIds - action.optionId
            // At the cap a new id is dropped, but the unchanged state still meets the limit, so
            // the check below submits again.
            state.maxSelections != null && state.selectedOptionIds.size >= state.maxSelections -> state.selectedOptionIds
            else -> state.selectedOptionIds + action.optionId
        }

        val newState = state.copy(selectedOptionIds = newSelectedIds)

        // With maxSelections 3, the third pick submits immediately.
        return if (newState.hasReachedMaxSelections) {
            handleSubmit(newState)
        } else {
            newState to emptyList()
        }
    }

    private fun handleSubmit(
        state: MultiSelectState,
    ): Pair<MultiSelectState, List<MultiSelectEffect>> {
        // Filtering options keeps display order, not tap order, and skips ids that match no
        // option.
        val selectedOptions = state.options.filter {
            it.id in state.selectedOptionIds
        }
        val responseValue = selectedOptions.joinToString(", ") { it.title }
        val responses = mapOf(state.slideId to responseValue)

        return state to listOf(MultiSelectEffect.TransitionToNext(responses))
    }
}
