/*
 * Drives a popup that shows one slide per given achievement id and reports when the user is done.
 * The view model starts in a Ready state with generic localized slides. When the view appears it
 * loads the achievement catalog and swaps in slides built from it. Each continue press, from the
 * screen or from a bound smart button, advances one slide. A press on the last slide, or in any
 * non-Ready state, sends ContinueRequested to onOutput.
 */
package com.dralanex.home.shared.features.achievement

import com.dralanex.home.shared.data.repository.achievements.AchievementCatalogRepository
import com.dralanex.home.shared.domain.useCase.achievements.Achievement
import com.dralanex.home.shared.features.achievement.tracking.AchievementPopupTrackingInterceptor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.SmartButtonRegistry
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * The updater and effect handler live in the companion because a superclass constructor call
 * cannot use instance members, so the effect handler captures the constructor arguments it needs
 * instead.
 */
class AchievementPopupViewModel(
    achievementIds: List<Int>,
    sharedRes: SharedRes,
    achievementCatalogRepository: AchievementCatalogRepository,
    smartButtonRegistry: SmartButtonRegistry,
    screenId: String,
    hostInterface: HostInterface,
    fromTrainer: Boolean,
    onOutput: (AchievementPopupViewOutput) -> Unit,
    smartButtonPressTracker: SmartButtonPressTracker,
) : StateDispatchEffectViewModel<
        AchievementPopupViewState,
        AchievementPopupViewAction,
        AchievementPopupViewEffect>(
    initialState = AchievementPopupViewState.Ready(
        slides = achievementIds.fallbackSlides(sharedRes),
        continueLabel = sharedRes.localize(StringKey.ContinueButton),
    ),
    updater = updater,
    effectHandler = createEffectHandler(
        achievementIds = achievementIds,
        sharedRes = sharedRes,
        achievementCatalogRepository = achievementCatalogRepository,
        onOutput = onOutput,
    ),
    interceptors = listOf(
        AchievementPopupTrackingInterceptor(
            hostInterface,
            fromTrainer,
        ),
    ),
) {

    // Smart button presses continue the popup for as long as this view model lives.
    init {
        // Each press is recorded for tracking first, then takes the same ContinuePressed path as
        // the on-screen button.
        smartButtonRegistry.bind(screenId, viewModelScope) {
            smartButtonPressTracker.trackPress(
                page = SmartButtonPressTracker.Page.ACHIEVEMENT_POPUP,
                action = SmartButtonPressTracker.Action.POPUP_CONTINUE,
            )
            dispatch(AchievementPopupViewAction.ContinuePressed)
        }
    }

    override fun onViewAppeared() {
        // Every appearance dispatches ScreenShown, which emits LoadContent, so the catalog is
        // fetched again each time the view appears.
        dispatch(AchievementPopupViewAction.ScreenShown)
    }

    companion object {
        /**
         * The reducer only records a new state through update and effects through emit in an
         * UpdateScope, while loading and output happen in the effect handler.
         */
        private val updater =
            Updater<AchievementPopupViewState, AchievementPopupViewAction, AchievementPopupViewEffect> { state, action ->
                UpdateScope<AchievementPopupViewState, AchievementPopupViewAction, AchievementPopupViewEffect>(state)
                    .apply {
                        when (action) {
                            AchievementPopupViewAction.ScreenShown -> {
                                emit(AchievementPopupViewEffect.LoadContent)
                            }

                            is AchievementPopupViewAction.ContentLoaded -> {
                                (state as? AchievementPopupViewState.Ready)?.let { current ->
                                    if (action.slides.isNotEmpty()) {
                                        update(
                                            current.copy(
                                                slides = action.slides,
                                                index = current.index.coerceAtMost(action.slides.lastIndex),
                                            ),
                                        )
                                    }
                                }
                            }

                            AchievementPopupViewAction.ContinuePressed -> {
                                val continueState = state as? AchievementPopupViewState.Ready
                                // With 3 slides, presses move the index from 0 to 1 to 2, and the
                                // press at index 2 (isLast) emits EmitContinue. An empty slide
                                // list has lastIndex -1, so isLast is already true and the first
                                // press ends the popup.
                                if (continueState == null || continueState.isLast) {
                                    emit(AchievementPopupViewEffect.EmitContinue)
                                } else {
                                    update(continueState.copy(index = continueState.index + 1))
                                }
                            }
                        }
                    }.toPair()
            }

        private fun createEffectHandler(
            achievementIds: List<Int>,
            sharedRes: SharedRes,
            achievementCatalogRepository: AchievementCatalogRepository,
            onOutput: (AchievementPopupViewOutput) -> Unit,
        ) = EffectHandler<AchievementPopupViewAction, AchievementPopupViewEffect> { effect, dispatch ->
            when (effect) {
                AchievementPopupViewEffect.LoadContent -> {
                    // getCatalog is handled as a Result: on success the ids are mapped to slides
                    // and sent back as ContentLoaded, and on failure the error is only logged and
                    // the fallback slides remain.
                    achievementCatalogRepository.getCatalog().apply {
                        onSuccess { catalog ->
                            dispatch(
                                AchievementPopupViewAction.ContentLoaded(
                                    slides = achievementIds.toSlides(
                                        catalog = catalog,
                                        sharedRes = sharedRes,
                                    ),
                                ),
                            )
                        }
                        onFailure { Log.e(it) }
                    }
                }

                AchievementPopupViewEffect.EmitContinue -> {
                    onOutput(AchievementPopupViewOutput.ContinueRequested)
                }
            }
        }

        /**
         * Builds the starting slides before any catalog exists: one identical generic slide per
         * id, so the slide count is right from the start.
         */
        private fun List<Int>.fallbackSlides(sharedRes: SharedRes): List<AchievementPopupViewState.Slide> {
            val fallbackTitle = sharedRes.localize(StringKey.AchievementUnlockedFallbackTitle)
            val fallbackDescription = sharedRes.localize(StringKey.AchievementUnlockedFallbackBody)
            return map {
                AchievementPopupViewState.Slide(
                    title = fallbackTitle,
                    description = fallbackDescription,
                )
            }
        }

        /**
         * Keeps the order and length of the id list, with one slide per id, duplicates included.
         * If the catalog repeats an id, associateBy keeps the last entry.
         */
        internal fun List<Int>.toSlides(
            catalog: List<Achievement>,
            sharedRes: SharedRes,
        ): List<AchievementPopupViewState.Slide> {
            val achievementsById = catalog.associateBy { it.id }
            val fallbackTitle = sharedRes.localize(StringKey.AchievementUnlockedFallbackTitle)
            val fallbackDescription = sharedRes.localize(StringKey.AchievementUnlockedFallbackBody)
            return map { achievementId ->
                val achievement = achievementsById[achievementId]
                val popup = achievement?.popup
                // An unknown id, an achievement without popup data, or a blank popup title all
                // fall back to generic text. The slug is still kept when the achievement itself
                // was found.
                if (popup == null || popup.title.isBlank()) {
                    AchievementPopupViewState.Slide(
                        title = fallbackTitle,
                        description = fallbackDescription,
                        slug = achievement?.slug,
                    )
                } else {
                    // The badge prefers the popup badge image and falls back to the achievement
                    // image. Blank strings count as missing, so if both are blank, badgeUrl is
                    // null.
                    AchievementPopupViewState.Slide(
                        title = popup.title,
                        description = popup.description,
                        badgeUrl = popup.badgeImageUrl?.takeIf { it.isNotBlank() }
                            ?: achievement.imageUrl?.takeIf { it.isNotBlank() },
                        slug = achievement.slug,
                    )
                }
            }
        }
    }
}
