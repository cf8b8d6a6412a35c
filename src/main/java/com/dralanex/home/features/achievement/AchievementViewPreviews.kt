/*
 * Renders AchievementView in its Ready state with one sample slide, as a landscape phone preview.
 */
package com.dralanex.home.features.achievement

import androidx.compose.runtime.Composable

import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.features.achievement.AchievementPopupViewState
import com.dralanex.home.shared.features.achievement.AchievementView
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@PhoneLandscapePreview
@Composable
fun AchievementViewPreview() {
    // The button label comes from getSharedRes inside this wrapper instead of a literal, so the
    // preview shows the same localized continue text the screen uses.
    SmpHomePreview {
        // The dispatch lambda is a no-op, so pressing continue in the preview changes nothing and
        // the fixed state stays shown.
        AchievementView(
            state = AchievementPopupViewState.Ready(
                achievements = listOf(
                    AchievementPopupViewState.Slide(
                        title = "Your First Lesson Achievement! 💪",
                        body = "Lesson one, done. You're officially on your way, keep the momentum going!",
                    ),
                ),
                primaryActionText = getSharedRes().localize(StringKey.ContinueButton),
            ),
            dispatch = {},
        )
    }
}
