/*
 * Supplies composable lambdas for previewing the lesson list. lessonListLambda renders
 * LessonListViewContent full-size on a white Box, takes button, lesson card and spacing styles
 * from the current LocalDSTheme, and gets its lessons from TestModelFactory. spacerLambda fills
 * that content's start-button label slot with a 32 dp Spacer. buttonIconLambda draws the
 * chevron_forward drawable, sized and tinted from a DSButtonStyle.
 */
package com.dralanex.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.lessonCard
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.android.resources.HomeAndroidRes
import com.dralanex.home.android.resources.chevron_forward
import com.dralanex.home.shared.ui.resource.memory.MemoryResources
import com.dralanex.home.shared.util.TestModelFactory

object HomeLessonListPreviews {

    /**
     * Icon size and tint are read from the style passed in, so the same lambda follows whichever
     * button style invokes it.
     */
    val buttonIconLambda: @Composable ((DSButtonStyle) -> Unit) = { style ->
        HomeSVGView(
            modifier = Modifier.size(style.iconSize),
            colorFilter = ColorFilter.tint(color = style.contentColor),
            resId = HomeAndroidRes.drawable.chevron_forward,
        )
    }

    val spacerLambda: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(32.dp))
    }

    val lessonListLambda: @Composable (() -> Unit) = {
        val theme = LocalDSTheme.current
        Box(Modifier.fillMaxSize().background(Color.White)) {
            // contentLoaded and header are null, and the lesson-name lookup and start text are
            // empty, so the test lessons and theme styles are the only real data in this preview.
            LessonListViewContent(
                modifier = Modifier.fillMaxSize(),
                selectedLessonInfo = TestModelFactory.createLessonViewDataListForPreview(),
                contentLoaded = null,
                header = null,
                localizedString = MemoryResources(language = "en"),
                buttonStyle = theme.button.secondarySmall,
                contentSpacing = theme.spacing.s24,
                getLocalizedLessonName = { "" },
                startButtonText = "",
                onStartLessonButtonLabel = spacerLambda,
                onPreviewClick = {},
                lessonCardStyle = theme.lessonCard.m,
                onLessonClick = {},
            )
        }
    }
}
