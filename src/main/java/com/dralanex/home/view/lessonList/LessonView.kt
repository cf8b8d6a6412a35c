/*
 * Renders one clickable lesson card from a LessonViewData and an AppConfiguration.LessonView,
 * which supplies every color and dimension. A fixed-height image sits at the top. A title and
 * status panel is anchored to the bottom and grows upward by the mask height, so its clipped top
 * edge overlaps the image. A progress bar can be drawn along the bottom edge. The card click and
 * the status button both call the same onLessonViewClick callback.
 */
package com.dralanex.home.view.lessonList

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.home.component.HomeStatusView
import com.dralanex.home.component.HomeTitle
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.component.progress.LinearProgressView
import com.dralanex.home.shared.domain.useCase.content.model.LessonViewData
import com.dralanex.home.shared.entity.learnerJourney.isProgressVisible
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.imageLoader.ImageViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.typographyLessonCardIndex
import com.dralanex.home.theme.typographyLessonCardTitle
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun LessonView(
    modifier: Modifier = Modifier,
    index: Int,
    lessonViewData: LessonViewData,
    lessonViewConfig: AppConfiguration.LessonView,
    imageViewConfig: ImageViewConfig,
    onLessonViewClick: () -> Unit,
) {
    // The whole card is clickable, and the same callback also goes to the status button inside the
    // panel, so either one triggers the same action.
    Card(
        modifier =
            modifier.clickable(
                onClick = {
                    onLessonViewClick()
                },
            ),
        shape = RoundedCornerShape(lessonViewConfig.cornerRadius),
        backgroundColor = lessonViewConfig.backgroundColor.toColor(),
        elevation = lessonViewConfig.shadow.elevation.dp,
    ) {
        // BoxWithConstraints exposes maxHeight, the card's height limit, which is needed to work
        // out how much room the panel gets below the image.
        BoxWithConstraints {
            // bind image height to mask height
            val imageHeight = Dp(lessonViewConfig.imageHeight)
            // The mask height is a tenth of the image height. For example, a 200dp image gives a
            // 20dp mask.
            val maskHeight = imageHeight.times(.1f)
            // This is the height left below the image. With maxHeight 320dp and a 200dp image it
            // is 120dp, so the panel becomes 140dp tall and overlaps the image by the 20dp mask.
            val titleAndStatusContainerBoxHeight =
                maxHeight.minus(imageHeight)

            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                HomeImageView(
                    modifier =
                        Modifier
                            .height(imageHeight)
                            .fillMaxWidth(),
                    imageUrl = lessonViewData.lesson.pictureUrl,
                    appConfiguration = imageViewConfig,
                )
            }

            // The panel is composed after the image, so it is drawn on top of it. Clip comes
            // before background so the card color only fills the LessonMaskShape area. The top
            // padding comes last so the content starts below the masked band without shrinking the
            // painted area.
            TitleAndStatusContainerView(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .height(titleAndStatusContainerBoxHeight + maskHeight)
                        .clip(
                            LessonMaskShape(
                                maskHeight,
                            ),
                        ).background(lessonViewConfig.backgroundColor.toColor())
                        .padding(top = maskHeight),
                index = index,
                lessonViewConfig = lessonViewConfig,
                lessonViewData = lessonViewData,
                onLessonViewClick = onLessonViewClick,
            )

            // The progress bar is composed last, so it overlays the bottom of the panel. It only
            // appears when isProgressVisible accepts the completion percentage.
            val completionPercentage = lessonViewData.lessonProgress.completionPercentage
            if (completionPercentage.isProgressVisible()) {
                LinearProgressView(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart),
                    appConfiguration = lessonViewConfig.progressViewConfig,
                    value = completionPercentage,
                )
            }
        }
    }
}

/**
 * Stacks a localized "Lesson N" label, a fixed spacer, the lesson name and the status view. The
 * name box takes all leftover height, which pushes the status view to the bottom. res and service
 * default to composition-local instances, and callers can pass their own.
 */
@Composable
fun TitleAndStatusContainerView(
    modifier: Modifier = Modifier,
    lessonViewConfig: AppConfiguration.LessonView,
    index: Int,
    res: SharedRes = getSharedRes(),
    lessonViewData: LessonViewData,
    onLessonViewClick: () -> Unit = {},
    service: DisplayModeService = getDisplayModeService(),
) {
    val buttonHeight = Dp(lessonViewConfig.buttonHeight)
    // The displayed name comes from DisplayModeService, built from the lesson id as a string, its
    // name and its completion percentage, rather than from the raw lesson name.
    val formattedTitle =
        service.getFormattedTitle(
            id = lessonViewData.lesson.id.toString(),
            name = lessonViewData.lesson.name,
            completionPercentage = lessonViewData.lessonProgress.completionPercentage,
        )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HomeTitle(
            modifier =
                Modifier.padding(
                    horizontal = Dp(lessonViewConfig.horizontalPadding),
                ),
            text = res.localize(StringKey.Lesson) + " " + (index + 1),
            textColor = Color(color = AndroidColor.parseColor(lessonViewConfig.titleColor)),
            typography = typographyLessonCardIndex(),
        )
        Spacer(
            modifier =
                Modifier.size(
                    Dp(lessonViewConfig.lessonIndexBottomPadding),
                ),
        )

        // weight(1f) gives this box whatever column height the label, spacer and status box leave
        // over.
        Box(
            contentAlignment = Alignment.TopCenter,
            modifier =
                Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .fillMaxWidth(),
        ) {
            HomeTitle(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = Dp(lessonViewConfig.horizontalPadding),
                        ),
                text = formattedTitle,
                textColor =
                    lessonNameColor(
                        isAccessible = lessonViewData.isAccessible,
                        lessonViewConfig = lessonViewConfig,
                    ),
                typography = typographyLessonCardTitle(),
                textAlignment = TextAlign.Center,
            )
        }
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier =
                Modifier.padding(
                    horizontal = Dp(lessonViewConfig.statusHorizontalPadding),
                ),
        ) {
            // The status view gets the lesson state and accessibility flag, and shares the card's
            // click callback as its button action.
            HomeStatusView(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(Dp(lessonViewConfig.lessonCardBottomStatusLayout)),
                lessonStatus = lessonViewData.lessonProgress.state,
                isAccessible = lessonViewData.isAccessible,
                appConfiguration = lessonViewConfig.statusViewConfig,
                onButtonClick = onLessonViewClick,
                buttonHeight = buttonHeight,
                alignment = Alignment.TopCenter,
            )
        }
    }
}

/**
 * Lessons that are not accessible use the premium title color, and accessible ones use the regular
 * title color. Both strings go through parseColor, which has the same failure behavior as the
 * index label.
 */
private fun lessonNameColor(
    isAccessible: Boolean,
    lessonViewConfig: AppConfiguration.LessonView,
) = if (!isAccessible) {
    Color(AndroidColor.parseColor(lessonViewConfig.lessonTitlePremiumColor))
} else {
    Color(AndroidColor.parseColor(lessonViewConfig.titleColor))
}

/**
 * The preview renders the first lesson using default-constructed data and configuration objects
 * and a no-op click.
 */
@Composable
fun LessonViewPreview() {
    HomePreview {
        LessonView(
            index = 0,
            lessonViewData = LessonViewData(),
            lessonViewConfig = AppConfiguration.LessonView(),
            imageViewConfig = ImageViewConfig(),
            onLessonViewClick = {},
        )
    }
}
