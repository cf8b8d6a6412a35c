/*
 * Holds three stored composable lambdas: one empty, and two that each render CourseOverviewView
 * filling the whole screen inside a Box. Both rendering lambdas get a LessonsViewState built from
 * test data for the ADVANCED user level. Each reads LocalDSTheme inside composition, so its
 * background color comes from whichever theme is current where it is composed.
 */
package com.dralanex.home.view.lessonList

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.ui.viewmodel.lessons.LessonsViewState
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.ui.Modifier

/**
 * Provider utility for [CourseOverviewView] lambdas.
 * */
object `ComposableSingletons$CourseOverviewViewKt` {
    /**
     * Renders nothing, so invoking it emits no UI.
     */
    internal val `lambda$_1333351192`: @Composable () -> Unit = {}

    internal val `lambda$625719223`: @Composable () -> Unit = {
        val theme = LocalDSTheme.current
        Box(modifier = Modifier.fillMaxSize()) {
            // The arguments go in this order: the view state with false as its second value, the
            // intermediate surface background color, the title text, null, and four no-op
            // callbacks.
            CourseOverviewView(
                LessonsViewState(
                    TestModelFactory.createLessonListViewResourceData(
                        UserLevel.ADVANCED
                    ),
                    false
                ),
                theme.colors.backgroundSurfaceLevelIntermediate,
                "Courses",
                null,
                {},
                {},
                {},
                {},
            )
        }
    }

    /**
     * This body matches lambda$625719223, so the two produce the same output, yet they are
     * separate values and editing one leaves the other unchanged.
     */
    internal val `lambda$1076280007`: @Composable () -> Unit = {
        val theme = LocalDSTheme.current
        Box(modifier = Modifier.fillMaxSize()) {
            CourseOverviewView(
                LessonsViewState(
                    TestModelFactory.createLessonListViewResourceData(
                        UserLevel.ADVANCED
                    ),
                    false
                ),
                theme.colors.backgroundSurfaceLevelIntermediate,
                "Courses",
                null,
                {},
                {},
                {},
                {},
            )
        }
    }
}
