/*
 * Renders a course as a tappable card: a course image clipped by CourseMaskShape sits beside a
 * column holding the formatted title and a status view, and a progress bar is laid over the card's
 * bottom edge when the completion percentage passes isProgressVisible. CourseView builds the card
 * and hands the text column to CourseContentView with the same click callback, so tapping the card
 * or the status action runs one handler. Sizes, colors, padding and typography come from
 * AppConfiguration.CourseView, and the title wording comes from the DisplayModeService read from
 * the composition.
 */
package com.dralanex.home.view.courseList.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.home.component.HomeStatusView
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.component.progress.LinearProgressView
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.entity.learnerJourney.isProgressVisible
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.viewmodel.imageLoader.ImageViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.theme.customTypography
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.displayModeService as currentDisplayModeService

import org.koin.compose.koinInject

/**
 * The caller's modifier sizes the card; the card's own height sets the image size, since the image
 * takes its width from the measured height.
 */
@Composable
fun CourseView(
    modifier: Modifier = Modifier,
    alignedCourse: AlignedCourseConfig,
    color: Color,
    onCourseViewClick: () -> Unit,
    courseViewConfig: AppConfiguration.CourseView,
    imageViewConfig: ImageViewConfig,
) {
    // Corner radius, background color and shadow elevation all come from courseViewConfig, so the
    // card's look changes only through configuration.
    Card(
        modifier = modifier.clickable { onCourseViewClick() },
        shape =
            RoundedCornerShape(courseViewConfig.cornerRadius),
        backgroundColor =
            courseViewConfig.backgroundColor.toColor(),
        elevation = courseViewConfig.shadow.elevation.dp,
    ) {
        // BoxWithConstraints exposes maxHeight, which the image uses as its width, and lets the
        // progress bar be aligned over the row.
        BoxWithConstraints(
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Width equal to maxHeight with fillMaxHeight makes the image square to the card
                // height, e.g. a 120 dp tall card gives a 120 dp wide image. The mask's bump size
                // is configured in dp.
                HomeImageView(
                    modifier = Modifier
                        .width(maxHeight)
                        .fillMaxHeight()
                        .clip(
                            CourseMaskShape(
                                bumpSize =
                                    courseViewConfig.courseMaskShapeBumpSize.dp,
                            )
                        ),
                    imageUrl = alignedCourse.course.pictureUrl,
                    imageViewConfig = imageViewConfig
                )
                // The text column takes the space beside the image and receives the same click
                // callback as the card.
                CourseContentView(
                    config = alignedCourse,
                    color = color,
                    onCourseViewClick = onCourseViewClick,
                    view = courseViewConfig
                )
            }
            // Progress bar overlays the bottom edge of the card
            alignedCourse.learnerProgress.completionPercentage.takeIf { it.isProgressVisible() }?.let {
                // Painted after the Row inside the box, so it draws on top of the content. Its
                // background matches the card color, and the top padding keeps a strip of that
                // color above the bar.
                LinearProgressView(
                    modifier = Modifier
                        .align(
                            Alignment.BottomStart
                        )
                        .fillMaxWidth()
                        .background(
                            courseViewConfig.backgroundColor.toColor()
                        )
                        .padding(
                            top = courseViewConfig.progressPadding.dp
                        ),
                    state = it,
                    config = courseViewConfig.progressView
                )
            }
        }
    }
}

/**
 * When view is not passed it comes from Koin. The display mode service defaults to the one
 * provided through the composition local.
 */
@Composable
private fun CourseContentView(
    config: AlignedCourseConfig,
    color: Color,
    onCourseViewClick: () -> Unit = {},
    view: AppConfiguration.CourseView = koinInject(),
    displayModeService: DisplayModeService =
        currentDisplayModeService
) {
    // The title is built from the course id as a string, its name and the completion percentage,
    // so the display mode decides whether and how progress or the id appear in the text.
    val title = displayModeService.getFormattedTitle(
        uniqueIdentifier = config.course.id.toString(),
        name = config.course.name,
        completionPercentage = config.learnerProgress.completionPercentage
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(view.contentPadding.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = customTypography(view.courseTitleConfig),
            textAlign = TextAlign.Start,
        )
        // The spacer is at least contentPadding tall, and its weight lets it take the column's
        // leftover height between the title and the status view.
        Spacer(
            modifier = Modifier
                .heightIn(min = view.contentPadding.dp)
                .weight(1f),
        )
        // The status is laid out horizontally with a configured button height. Its action button
        // runs the same callback as tapping the card.
        HomeStatusView(
            modifier = Modifier
                .fillMaxSize(),
            state = config.learnerProgress.state,
            statusViewConfig = view.statusViewConfig,
            onActionButtonClick = onCourseViewClick,
            horizontal = true,
            height = view.buttonHeight.dp
        )
    }
}

/**
 * Renders only the HomePreview wrapper with empty content.
 */
@Composable
fun CourseViewPreview() {
    HomePreview {
    }
}
