/*
 * Renders the status area of a home card from the learner's progress state. NONE and STARTED show
 * a premium badge or nothing, NEXT and CURRENT show a start or continue button, and FINISHED shows
 * a check mark that may have the badge before it. HomeStatusView chooses the branch, and NoneView,
 * FinishedView and premiumIcon build the pieces from the sizes, paddings and button colors in
 * AppConfiguration.StatusView. The badge appears in any state only when isAccessible is false, so
 * access and progress are separate inputs.
 */
package com.dralanex.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.Dralanex.Home.Shared.R
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.typographyButtonStatus
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes

/**
 * Dispatches on learnerProgressState. The height and onClick parameters are used only by the NEXT
 * and CURRENT buttons, so they have no effect in other states; for example, FINISHED with height
 * 68.dp draws no button at all.
 */
@Composable
internal fun HomeStatusView(
    modifier: Modifier = Modifier,
    learnerProgressState: LearnerProgressState,
    isAccessible: Boolean,
    statusViewConfig: AppConfiguration.StatusView,
    onClick: () -> Unit = {},
    height: Dp,
    alignment: Alignment = Alignment.BottomCenter,
    res: SharedRes = sharedRes,
) {
    when (learnerProgressState) {
        // NONE and STARTED share one layout, so a started item looks the same here as an untouched
        // one.
        LearnerProgressState.NONE,
        LearnerProgressState.STARTED,
        -> {
            NoneView(
                modifier = modifier,
                isAccessible = isAccessible,
                alignment = alignment,
                statusViewConfig = statusViewConfig,
            )
        }

        LearnerProgressState.NEXT -> {
            // Unlike the CURRENT branch, this box adds fillMaxSize to the caller's modifier, so
            // the start button is placed by alignment within all available space instead of within
            // a caller-sized box.
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = alignment,
            ) {
                HomeButton(
                    modifier =
                        Modifier
                            .height(height)
                            .fillMaxWidth()
                            .align(alignment),
                    label = res.localize(StringKey.StartButton),
                    colors =
                        ButtonDefaults.buttonColors(
                            backgroundColor =
                                Color(
                                    statusViewConfig.buttonConfig.backgroundColor.toColorInt(),
                                ),
                            contentColor =
                                Color(
                                    statusViewConfig.buttonConfig.titleColor.toColorInt(),
                                ),
                        ),
                    style = typographyButtonStatus(),
                    premiumIcon =
                        premiumIcon(
                            isAccessible = isAccessible,
                            statusViewConfig = statusViewConfig,
                        ),
                    premiumIconPadding =
                        statusViewConfig.premiumIconPadding.dp,
                    contentPadding = PaddingValues(0.dp),
                    onClick = { onClick() },
                )
            }
        }

        LearnerProgressState.CURRENT -> {
            // This box uses the caller's modifier unchanged, so it takes whatever size the caller
            // gives it.
            Box(
                modifier = modifier,
                contentAlignment = alignment,
            ) {
                HomeButton(
                    modifier =
                        Modifier
                            .height(height)
                            .fillMaxWidth()
                            .align(alignment),
                    label = res.localize(StringKey.ContinueButton),
                    colors =
                        ButtonDefaults.buttonColors(
                            backgroundColor =
                                Color(
                                    statusViewConfig.buttonConfig.backgroundColor.toColorInt(),
                                ),
                            contentColor =
                                Color(
                                    statusViewConfig.buttonConfig.titleColor.toColorInt(),
                                ),
                        ),
                    style = typographyButtonStatus(),
                    premiumIcon =
                        premiumIcon(
                            isAccessible = isAccessible,
                            statusViewConfig = statusViewConfig,
                        ),
                    premiumIconPadding =
                        statusViewConfig.premiumIconPadding.dp,
                    contentPadding = PaddingValues(0.dp),
                    onClick = { onClick() },
                )
            }
        }

        LearnerProgressState.FINISHED -> {
            FinishedView(
                modifier = modifier,
                isAccessible = isAccessible,
                alignment = alignment,
                statusViewConfig = statusViewConfig,
            )
        }
    }
}

/**
 * Pins the premium badge at top-start, pushed down by premiumIconTopPadding, when the content is
 * locked. Otherwise it leaves the box empty except for a spacer that fills the width.
 */
@Composable
private fun NoneView(
    modifier: Modifier = Modifier,
    isAccessible: Boolean,
    alignment: Alignment,
    statusViewConfig: AppConfiguration.StatusView,
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment,
    ) {
        if (!isAccessible) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(statusViewConfig.premiumIconTopPadding.dp))
                HomeSVGView(
                    modifier = Modifier.size(statusViewConfig.premiumIconInStatusCardSize.dp),
                    placeHolder = R.drawable.premium_no_sparkles,
                )
            }
        } else {
            // No height is set on this spacer, so for accessible content it reserves width only
            // and draws nothing.
            Spacer(modifier = Modifier.fillMaxWidth().align(alignment))
        }
    }
}

/**
 * Lays out one row near the top-start: an optional locked badge, a gap of premiumIconPadding, then
 * the completion check mark. The BottomEnd default applies only when no alignment is passed, and
 * HomeStatusView always passes one.
 */
@Composable
private fun FinishedView(
    modifier: Modifier = Modifier,
    isAccessible: Boolean,
    alignment: Alignment =
        Alignment.BottomEnd,
    statusViewConfig: AppConfiguration.StatusView,
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Modifier.size with a single value sets both width and height, so this spacer also
            // takes premiumIconTopPadding of width inside the column.
            Spacer(modifier = Modifier.size(statusViewConfig.premiumIconTopPadding.dp))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The badge and its trailing gap are added together, so accessible content shows
                // the check mark alone with no leading space.
                if (!isAccessible) {
                    HomeSVGView(
                        modifier = Modifier.size(statusViewConfig.premiumIconInStatusCardSize.dp),
                        placeHolder = R.drawable.premium_no_sparkles,
                    )
                    Spacer(
                        modifier =
                            Modifier
                                .width(statusViewConfig.premiumIconPadding.dp),
                    )
                }
                HomeSVGView(
                    modifier = Modifier.size(statusViewConfig.finishedCheckMarkSize.dp),
                    placeHolder = R.drawable.circle_checked_status,
                )
            }
        }
    }
}

// Premium badge for the button, only when the content is not accessible
private fun premiumIcon(
    isAccessible: Boolean,
    statusViewConfig: AppConfiguration.StatusView,
): @Composable (() -> Unit)? =
    if (!isAccessible) {
        {
            // This is a plain function that returns a composable lambda, so it can be called while
            // building HomeButton's arguments. The badge uses premiumIconSize, which is separate
            // from the premiumIconInStatusCardSize used by the card views.
            HomeSVGView(
                modifier =
                    Modifier
                        .size(statusViewConfig.premiumIconSize.dp),
                placeHolder = R.drawable.premium_no_sparkles,
            )
        }
    } else {
        // HomeButton's premiumIcon receives null, not an empty lambda, as the value meaning no
        // badge.
        null
    }

/**
 * Previews the locked FINISHED state in a 177dp square, with the status configuration supplied by
 * HomePreview as it. The height argument is required but has no effect in this state.
 */
@Composable
@LightDarkPreview
internal fun HomeStatusViewPreview() =
    HomePreview {
        HomeStatusView(
            isAccessible = false,
            learnerProgressState = LearnerProgressState.FINISHED,
            statusViewConfig = it,
            height = 68.dp,
            modifier =
                Modifier
                    .size(177.dp),
        )
    }
