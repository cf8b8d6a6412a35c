/*
 * Registers Koin factories for the streak feature. Two use-case bindings are each backed by the
 * learner-journey repository and a date-time provider. A third factory builds StreakViewModel from
 * four runtime parameters plus injected dependencies, and turns a null callback into a no-op.
 * createStreakViewModel is the entry point that resolves that view model from a scope.
 */
package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.streaks.domain.GetStreakFromLearnerJourneyUseCase
import com.dralanex.home.shared.features.streaks.domain.GetStreakHomeEntryFromLearnerJourneyUseCase
import com.dralanex.home.shared.features.streaks.domain.GetStreakHomeEntryUseCase
import com.dralanex.home.shared.features.streaks.domain.GetStreakUseCase
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun createStreaksModule(): Module = module {
    // Because each binding is a factory, every resolution builds a fresh instance and nothing is
    // shared between callers.
    factory<GetStreakUseCase> {
        GetStreakFromLearnerJourneyUseCase(
            learnerJourneyRepository = get(),
            dateTimeProvider = get(),
        )
    }
    factory<GetStreakHomeEntryUseCase> {
        GetStreakHomeEntryFromLearnerJourneyUseCase(
            learnerJourneyRepository = get(),
            dateTimeProvider = get(),
        )
    }
    // Parameters are passed positionally by createStreakViewModel.
    factory { (
        presentation: StreakPresentation,
        registrationOwnerId: String,
        fromTrainer: Boolean,
        onOutput: ((StreakViewOutput) -> Unit)?,
    ) ->
        StreakViewModel(
            getStreak = get(),
            sharedRes = get(),
            presentation = presentation,
            smartButtonRegistry = get(),
            screenId = registrationOwnerId,
            hostInterface = get(),
            fromTrainer = fromTrainer,
            onOutput = onOutput ?: {},
            smartButtonPressTracker = get(),
        )
    }
}

/**
 * Arguments must reach parametersOf in the same order the factory destructures them; swapping two
 * would fail a cast at resolution time. Here screenId arrives as registrationOwnerId.
 */
fun Scope.createStreakViewModel(
    presentation: StreakPresentation,
    screenId: String,
    fromTrainer: Boolean,
    onOutput: (StreakViewOutput) -> Unit,
): StreakViewModel {
    return get<StreakViewModel>(
        parameters = {
            parametersOf(
                presentation,
                screenId,
                fromTrainer,
                onOutput,
            )
        },
    )
}
