/*
 * Builds survey view models from an InAppSurvey. Only the first slide is used: its multi-select
 * type is resolved and its options are ordered, either shuffled with a time-based seed or left as
 * given. The slide state is then built through InAppSurveyStateUpdater.createSlide and wrapped in
 * an Active status. The injected handler, updater and interceptor instances are passed to every
 * view model this factory creates. A fixed activity-stats survey is also defined in code, and its
 * view model is built through the same path.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.entity.EmojiOption
import com.dralanex.home.shared.entity.InAppSurvey
import com.dralanex.home.shared.entity.OptionOrder
import com.dralanex.home.shared.entity.Slide
import com.dralanex.home.shared.entity.SlideType

class InAppSurveyFactory(
    private val effectHandler: InAppSurveyEffectHandler,
    private val updater: InAppSurveyStateUpdater,
    private val trackingInterceptor: InAppSurveyTrackingInterceptor,
    private val dateTimeProvider: DateTimeProvider,
) {
    fun createViewModel(survey: InAppSurvey): InAppSurveyViewModel {
        // An empty slides list throws IllegalStateException, and any slides after the first are
        // ignored.
        val slide =
            survey.slides.firstOrNull()
                ?: throw IllegalStateException("Questionnaire must have at least one slide")

        val slideType = slide.slideType
        // The when expression compiles with one branch only because MultiSelect is the only
        // SlideType subtype. Adding another subtype makes this fail to compile until a branch is
        // added, and the result is smart-cast so its options and order can be read.
        val multiSelect =
            when (slideType) {
                is SlideType.MultiSelect -> slideType
            }

        // The seed is the current time in epoch milliseconds, so view models created at different
        // milliseconds get different seeds for OptionShuffler.
        val orderedOptions =
            when (multiSelect.optionOrder) {
                is OptionOrder.Shuffled ->
                    OptionShuffler.shuffle(
                        options = multiSelect.options,
                        seed = dateTimeProvider.now().toEpochMilliseconds(),
                    )
                is OptionOrder.AsProvided -> multiSelect.options
            }

        // The reordered list goes in as displayOptions. The slideType passed alongside it still
        // holds the options in their original order.
        val multiSelectState =
            InAppSurveyStateUpdater.createSlide(
                slideId = slide.id,
                title = slide.title,
                slideType = slideType,
                displayOptions = orderedOptions,
            )

        val initialState =
            InAppSurveyState.SurveyStatus.Active(
                survey = survey,
                slide = multiSelectState,
            )

        // The survey id is stored twice: at the top level of the state and inside the Active
        // status through survey.
        return InAppSurveyViewModel(
            initialState = InAppSurveyState(surveyId = survey.id, status = initialState),
            effectHandler = effectHandler,
            updater = updater,
            trackingInterceptor = trackingInterceptor,
        )
    }

    fun createActivityStatsSurveyViewModel(): InAppSurveyViewModel =
        createViewModel(createActivityStatsSurvey())

    /**
     * This survey has six options with at most three selections, and its order is reshuffled for
     * each view model created. The last option is marked isTerminal and has a single space as its
     * subtitle.
     */
    private fun createActivityStatsSurvey(): InAppSurvey {
        val options =
            listOf(
                EmojiOption(
                    id = "level_progress",
                    emoji = "📈",
                    title = "My level progress",
                    subtitle = "See how I move up levels",
                ),
                EmojiOption(
                    id = "compare_with_others",
                    emoji = "🏆",
                    title = "How I compare with others",
                    subtitle = "See how my practice and progress stack up",
                ),
                EmojiOption(
                    id = "skills_improvement",
                    emoji = "🎯",
                    title = "Skills I'm improving",
                    subtitle = "E.g. Playing with both hands, reading music",
                ),
                EmojiOption(
                    id = "lessons_and_songs_completed",
                    emoji = "✅",
                    title = "Lessons and songs completed",
                    subtitle = "Everything I've completed so far",
                ),
                EmojiOption(
                    id = "personal_bests",
                    emoji = "🥇",
                    title = "My personal bests",
                    subtitle = "E.g. Longest streaks, best song accuracy",
                ),
                EmojiOption(
                    id = "not_interested",
                    emoji = "😐",
                    title = "I am not really interested",
                    subtitle = " ",
                    isTerminal = true,
                ),
            )

        val slide =
            Slide(
                id = "activityStatsOptions",
                title = "What would you like to see here?",
                slideType =
                    SlideType.MultiSelect(
                        maxSelections = 3,
                        options = options,
                        optionOrder = OptionOrder.Shuffled,
                        subtitle = "Help us build your Activity tab",
                    ),
            )

        // createViewModel copies this id into InAppSurveyState.surveyId.
        return InAppSurvey(
            id = "activityStatsSurvey2025",
            title = "Activity Stats Survey",
            slides = listOf(slide),
        )
    }
}
