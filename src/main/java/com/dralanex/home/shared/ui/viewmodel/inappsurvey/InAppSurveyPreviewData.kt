/*
 * Fixed sample data for previews. It holds a multi-select slide with six options, one of them
 * selected and a maximum of three, a copy of that slide with nothing selected, and a completed
 * survey status.
 */
package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.entity.EmojiOption
import com.dralanex.home.shared.ui.viewmodel.inappsurvey.multiSelect.MultiSelectState

object InAppSurveyPreviewData {
    /**
     * Option ids here are "1" to "6", so they do not match the ids in the factory's activity-stats
     * survey. The last option passes a fifth positional argument of true and an empty subtitle.
     */
    val multiSelectSlide =
        MultiSelectState(
            slideId = "preview_slide",
            title = "What would you like to see here?",
            subtitle = "Help us build your Activity tab",
            options =
                listOf(
                    EmojiOption("1", "📈", "My level progress", "See how I move up levels"),
                    EmojiOption("2", "🏆", "How I compare with others", "See how my practice stack up"),
                    EmojiOption("3", "🎯", "Skills I'm improving", "E.g. Playing with both hands"),
                    EmojiOption("4", "✅", "Lessons completed", "Everything I've completed"),
                    EmojiOption("5", "🥇", "My personal bests", "E.g. Longest streaks"),
                    EmojiOption("6", "😐", "Not interested", "", true),
                ),
            selectedOptionIds = setOf("1"),
            maxSelections = 3,
        )

    /**
     * copy keeps every other field, so this slide differs from multiSelectSlide only in having an
     * empty selection.
     */
    val multiSelectSlideEmpty =
        multiSelectSlide.copy(
            selectedOptionIds = emptySet(),
        )

    /**
     * Completed is built using only its default arguments.
     */
    val completedStatus =
        InAppSurveyState.SurveyStatus.Completed()
}
