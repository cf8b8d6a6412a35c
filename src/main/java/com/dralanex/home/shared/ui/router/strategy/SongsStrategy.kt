/*
 * Turns song-tab user interactions into navigation targets. handles() decides whether this
 * strategy accepts an interaction, and handle() then builds the NavTarget for it, returning null
 * for anything it does not list. Lesson selection goes through the injected decorator with a
 * lambda that builds the steps list view. The other five interactions map straight to a fixed or
 * parameterized view. Both dependencies are resolved lazily by Koin on first use.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SongsStrategy : KoinComponent, RoutingStrategy {

    /**
     * handle() returns the decorator's result unchanged, so that result decides what navigation
     * happens for a selected lesson.
     */
    private val lessonAccessibleDecorator: LessonAccessibleDecorator by inject()

    private val sharedRes: SharedRes by inject()

    /**
     * This list must match the branches in handle(): an interaction accepted here but missing
     * there would fall to the else branch and route to null.
     */
    override fun handles(userInteraction: UserInteraction): Boolean {
        return when (userInteraction) {
            is UserInteraction.Songs.LessonSelected,
            is UserInteraction.Songs.LevelSelectorButtonPressed,
            is UserInteraction.Songs.CategorySelectorButtonPressed,
            is UserInteraction.Songs.CollectionSelected,
            is UserInteraction.Songs.FavoritesCollectionSelected,
            is UserInteraction.Songs.CategorySelected,
                -> true

            else -> false
        }
    }

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): NavTarget? {
        // currentScreen is ignored, so the target depends only on the interaction.
        return when (userInteraction) {
            is UserInteraction.Songs.LessonSelected -> {
                // The lambda receives the lesson from the decorator and opens its steps under the
                // Songs tab.
                lessonAccessibleDecorator.withLessonAccessibleCheck(
                    userInteraction
                ) { lesson ->
                    NavTarget(
                        targetView = TargetView.StepsList(
                            null,
                            lesson,
                            when (userInteraction.from) {
                                // Main and filtered lists both show Songs as the back label, and
                                // the search list gets its own text. Because this when is used as
                                // a value, Kotlin requires a branch for every From value.
                                UserInteraction.Songs.LessonSelected.From.MainList,
                                UserInteraction.Songs.LessonSelected.From.FilteredList,
                                    -> sharedRes.localize(StringKey.Songs)

                                UserInteraction.Songs.LessonSelected.From.SearchList,
                                    -> sharedRes.localize(StringKey.StepNavBackToSongSearch)
                            },
                            null,
                            null,
                            HomeTabs.Songs,
                            false
                        )
                    )
                }
            }

            is UserInteraction.Songs.LevelSelectorButtonPressed -> NavTarget(
                targetView = TargetView.SongLevelSelector
            )

            is UserInteraction.Songs.CategorySelectorButtonPressed -> NavTarget(
                targetView = TargetView.SongCategorySelector
            )

            is UserInteraction.Songs.CollectionSelected -> NavTarget(
                targetView = TargetView.SongCollectionDetail(userInteraction.collection)
            )

            is UserInteraction.Songs.FavoritesCollectionSelected -> NavTarget(
                targetView = TargetView.FavoritesCollectionDetail
            )

            is UserInteraction.Songs.CategorySelected -> NavTarget(
                targetView = TargetView.SongCategoryDetail(userInteraction.category)
            )

            else -> null
        }
    }

}
