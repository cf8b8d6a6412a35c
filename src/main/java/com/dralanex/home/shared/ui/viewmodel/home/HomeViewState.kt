/*
 * Immutable home screen state: optional content, loading and error flags required by
 * LoadableViewState, premium, trial and course data, and streak button data.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import com.dralanex.home.shared.domain.useCase.content.model.HomeViewResource
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.viewmodel.LoadableViewState

data class HomeViewState(
    val homeViewResource: HomeViewResource? = null,
    override val isLoading: Boolean = true,
    override val error: AppError? = null,
    val showActivityStatsEntry: Boolean = false,
    val isPremium: Boolean = false,
    val isTrialEligible: Boolean = true,
    val courseId: Int? = null,
    val streakButton: StreakButtonViewData? = null,
) : LoadableViewState {

    companion object {
        /**
         * The defaults give isLoading true with no content or error, so the screen shows loading
         * until the first update.
         */
        fun initial(): HomeViewState = HomeViewState()
    }
}
