/*
 * Shows a lesson-assessment screen where the learner rates a finished lesson by tapping one of
 * three answer cards. The container gets a view model from Koin, seeded with a state built from
 * the route's lesson, course and interaction. It collects that state to build the subtitle and
 * passes everything to a stateless view. The view stacks a cropped background under a column
 * holding the title, the subtitle and a row of answer cards. Each card reports its answer through
 * the shared callback to the view model, and onRemoved runs when the container leaves composition.
 */
package com.dralanex.home.view.lessonAssessment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.home.android.resources.HomeAndroidRes
import com.dralanex.home.android.resources.level_assesment_background_plain
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.HomeTitle
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.lessonAssessment.LessonAssessmentTestIds
import com.dralanex.home.shared.ui.viewmodel.lessonAssessment.LessonAssessmentViewModel
import com.dralanex.home.shared.ui.viewmodel.lessonAssessment.LessonAssessmentViewState
import com.dralanex.home.shared.ui.viewmodel.lessonAssessment.lessonAssessmentAnswerToString
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.shared.util.appConfiguration.whenDevice
import com.dralanex.home.theme.homeTypography
import com.dralanex.home.util.extension.image
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Wires the route, Koin-provided resources, configuration and device info to the stateless view,
 * and owns the view model's lifetime on this screen.
 */
@Composable
fun LessonAssessmentViewContainer(
    targetView: TargetView.LessonAssessment,
    sharedRes: SharedRes = koinInject(),
    deviceInfoService: BreakpointsDeviceInfoService = koinInject(),
    lessonAssessmentConfiguration: AppConfiguration.LessonAssessmentView = koinInject()
) {
    // The initial state goes to the view model as a Koin parameter, built only from the lesson,
    // course and original interaction carried by the route.
    val viewModel =
        koinInject<LessonAssessmentViewModel> {
            parametersOf(
                LessonAssessmentViewState(
                    targetView.lesson,
                    targetView.course,
                    targetView.originalInteraction
                )
            )
        }
    // Keyed on the view model, so onRemoved runs when the container leaves composition, and also
    // for the old instance if a different view model is ever injected.
    DisposableEffect(viewModel) { onDispose { viewModel.onRemoved() } }

    // Each new state emission recomposes the container, which rebuilds the subtitle from the
    // latest course and lesson.
    val state by viewModel.state.collectAsState()

    val courseName = state.course?.name.orEmpty()
    val lessonName = state.lesson?.name.orEmpty()
    // Missing names become empty strings, so a course "Piano" with no lesson gives "Piano " with a
    // trailing space, and with neither name the subtitle is a single space.
    val subtitle = courseName + " " + lessonName

    val deviceType = deviceInfoService.getDeviceDivision()

    // Remembered per view model, so the same lambda instance is passed down on every recomposition
    // and a new one is created only if the view model changes.
    val onAnswerSelected: (LessonAssessmentAnswer) -> Unit =
        remember(viewModel) { { viewModel.onAnswerSelected(it) } }

    LessonAssessmentView(
        subtitle = subtitle,
        onAnswerSelected = onAnswerSelected,
        lessonAssessmentConfiguration = lessonAssessmentConfiguration,
        deviceType = deviceType,
        sharedRes = sharedRes
    )

    // Back presses are intercepted and ignored.
    BackHandler {}
}

/**
 * Takes all data as parameters and reads no view model, which lets the preview below render it
 * with fixed inputs.
 */
@Composable
fun LessonAssessmentView(
    subtitle: String,
    onAnswerSelected: (LessonAssessmentAnswer) -> Unit,
    lessonAssessmentConfiguration: AppConfiguration.LessonAssessmentView,
    deviceType: DeviceDivision,
    sharedRes: SharedRes
) {
    // Children of the Box draw in order, so the background SVG sits underneath the text column.
    Box(
        modifier = Modifier.fillMaxSize().testIdContainer(LessonAssessmentTestIds.screen),
        contentAlignment = Alignment.TopStart
    ) {
        HomeSVGView(
            svg = HomeAndroidRes.drawable.level_assesment_background_plain,
            contentScale = ContentScale.Crop,
            modifier = Modifier.matchParentSize()
        )
        // Only the start edge is padded, and the content is centred vertically in the full screen
        // height.
        Column(
            modifier =
                Modifier.matchParentSize()
                    .padding(start = lessonAssessmentConfiguration.getContentPadding().dp),
            verticalArrangement = Arrangement.Center
        ) {
            val titleFontSize = lessonAssessmentConfiguration.titleFontSize

            // Tablets get the larger title style; every other device division falls back to
            // buttonL.
            val titleTextStyle =
                when (deviceType) {
                    DeviceDivision.TABLET -> homeTypography.titleL
                    else -> homeTypography.buttonL
                }

            HomeTitle(
                text = sharedRes.localize(StringKey.LessonAssessment.Title),
                textColor = lessonAssessmentConfiguration.textColor.toColor(),
                textStyle = titleTextStyle,
                textAlign = TextAlign.Start
            )

            val subtitleTextStyle =
                when (deviceType) {
                    DeviceDivision.TABLET -> homeTypography.paragraphXL
                    else -> homeTypography.paragraphL
                }

            // The gap is twice the configured vertical spacing, so a spacing of 8 gives a 16 dp
            // gap.
            Spacer(modifier = Modifier.height(lessonAssessmentConfiguration.verticalSpacing.dp * 2))
            HomeTitle(
                text = subtitle,
                textColor = lessonAssessmentConfiguration.textColor.toColor(),
                textStyle = subtitleTextStyle,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(lessonAssessmentConfiguration.verticalSpacing.dp * 2))

            // The three answers always appear in this fixed order, separated by the configured
            // horizontal spacing.
            Row(
                horizontalArrangement =
                    Arrangement.spacedBy(lessonAssessmentConfiguration.horizontalSpacing.dp),
                verticalAlignment = Alignment.Top
            ) {
                AssessmentAnswerView(
                    sharedRes = sharedRes,
                    answer = LessonAssessmentAnswer.NOT_GREAT,
                    deviceType = deviceType,
                    lessonAssessmentConfiguration = lessonAssessmentConfiguration,
                    onAnswerSelected = onAnswerSelected
                )
                AssessmentAnswerView(
                    sharedRes = sharedRes,
                    answer = LessonAssessmentAnswer.GOOD,
                    deviceType = deviceType,
                    lessonAssessmentConfiguration = lessonAssessmentConfiguration,
                    onAnswerSelected = onAnswerSelected
                )
                AssessmentAnswerView(
                    sharedRes = sharedRes,
                    answer = LessonAssessmentAnswer.EXCELLENT,
                    deviceType = deviceType,
                    lessonAssessmentConfiguration = lessonAssessmentConfiguration,
                    onAnswerSelected = onAnswerSelected
                )
            }
        }
    }
}

/**
 * Draws one fixed-size answer card, with its image above a label strip; tapping anywhere on the
 * card reports this card's answer.
 */
@Composable
fun AssessmentAnswerView(
    sharedRes: SharedRes,
    answer: LessonAssessmentAnswer,
    deviceType: DeviceDivision,
    lessonAssessmentConfiguration: AppConfiguration.LessonAssessmentView,
    onAnswerSelected: (LessonAssessmentAnswer) -> Unit
) {
    // Background is applied before size and clickable after it, so both the colour and the tap
    // area cover exactly the configured card size. Each answer also gets its own test id.
    Column(
        modifier =
            Modifier.background(lessonAssessmentConfiguration.answerBackground.toColor())
                .size(
                    lessonAssessmentConfiguration.answerWidth.dp,
                    lessonAssessmentConfiguration.answerHeight.dp
                )
                .clickable { onAnswerSelected(answer) }
                .testIdContainer(LessonAssessmentTestIds.cardAnswer(answer))
    ) {
        // BoxWithConstraints exposes the card's size, so the image area can leave room for the
        // label. For example, a 200 dp tall card with a 40 dp label gives a 160 dp image area. The
        // 0.75 scale then shrinks the drawing without changing the space it takes up.
        BoxWithConstraints {
            HomeSVGView(
                svg = answer.image(),
                contentScale = ContentScale.Fit,
                modifier =
                    Modifier.size(
                            maxWidth,
                            maxHeight - lessonAssessmentConfiguration.answerTextHeight.dp,
                        )
                        .scale(.75f)
            )
        }

        // Reserves at least the label height that the image area subtracted, but the strip can
        // grow taller if the text needs more room.
        Box(
            modifier =
                Modifier.defaultMinSize(minHeight = lessonAssessmentConfiguration.answerTextHeight.dp)
                    .fillMaxWidth()
                    .background(lessonAssessmentConfiguration.answerTextBackground.toColor()),
            contentAlignment = Alignment.Center
        ) {
            // The label text comes from the string key mapped from the answer and is localized
            // here, always in white on the configured strip colour.
            HomeTitle(
                text = sharedRes.localize(lessonAssessmentAnswerToString(answer)),
                textColor = Color.White,
                textStyle = deviceType.whenDevice(homeTypography.buttonM, homeTypography.buttonL),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Renders the view with a tablet layout and an empty subtitle, taking the configuration and
 * resources from Koin inside the preview wrapper.
 */
@Composable
fun LessonAssessmentViewPreview() = HomePreview {
    LessonAssessmentView(
        subtitle = "",
        onAnswerSelected = {},
        lessonAssessmentConfiguration = koinInject(),
        deviceType = DeviceDivision.TABLET,
        sharedRes = koinInject()
    )
}
