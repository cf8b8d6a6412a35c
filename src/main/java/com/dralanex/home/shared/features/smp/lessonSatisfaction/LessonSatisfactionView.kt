/*
 * Draws a full-screen lesson satisfaction prompt: a centered title above a row of three tappable
 * cards, one for each LessonAssessmentAnswer shown (NOT_GREAT, GOOD, EXCELLENT). The screen holds
 * no state of its own. It reads the strings and the isSubmitting flag from
 * LessonSatisfactionViewState and reports a tap only by passing AnswerSelected to the dispatch
 * callback. LessonSatisfactionView picks sizes, spacing and text styles once for the current width
 * breakpoint and hands them to SatisfactionCard, so all three cards match. While isSubmitting is
 * true, every card ignores taps.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSCard
import com.dralanex.designsystem.components.DSCardStyle
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.card
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.illustration_smp_mascot_excellent
import com.dralanex.designsystem.resources.illustration_smp_mascot_good
import com.dralanex.designsystem.resources.illustration_smp_mascot_not_great
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer

import org.jetbrains.compose.resources.DrawableResource

/**
 * From top to bottom the layout is a spacer, the title, a spacer and the card row, all centered
 * horizontally inside a column with horizontal padding of theme.spacing.s24.
 */
@Composable
fun LessonSatisfactionView(
    state: LessonSatisfactionViewState,
    dispatch: (LessonSatisfactionViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    // byWidthBreakpoint returns one of its three arguments for the current width class. For
    // example, a mobile width gives the title titleXL.
    val responsiveText =
        byWidthBreakpoint(
            mobile = theme.typography.titleXL,
            tablet = theme.typography.headlineM,
            tabletLarge = theme.typography.headlineL,
        )
    val titleTopSpacing =
        byWidthBreakpoint(
            mobile = theme.spacing.s64,
            tablet = theme.spacing.s96,
            tabletLarge = theme.spacing.s120,
        )
    val titleToCardsSpacing =
        byWidthBreakpoint(
            mobile = theme.spacing.s40,
            tablet = theme.spacing.s80,
            tabletLarge = theme.spacing.s96,
        )
    val cardsGap =
        byWidthBreakpoint(
            mobile = theme.spacing.s24,
            tablet = theme.spacing.s32,
            tabletLarge = theme.spacing.s64,
        )
    // The tablet and tabletLarge widths share the same card style, card label style and mascot
    // size, so only the mobile width differs for these values.
    val cardStyle =
        byWidthBreakpoint(
            mobile = theme.card.medium,
            tablet = theme.card.large,
            tabletLarge = theme.card.large,
        )
    val titleStyle =
        byWidthBreakpoint(
            mobile = theme.typography.titleM,
            tablet = theme.typography.titleL,
            tabletLarge = theme.typography.titleL,
        )

    // The mascot size is a fixed dp value rather than a theme spacing token: 140.dp on mobile and
    // 168.dp on either tablet width.
    val cardMascotSize =
        byWidthBreakpoint(
            mobile = 140.dp,
            tablet = 168.dp,
            tabletLarge = 168.dp,
        )

    // The root Box fills the screen, paints the page background and carries the screen's test id.
    Box(
        modifier =
            Modifier.fillMaxSize()
                .background(theme.colors.backgroundPagePrimary)
                .testIdContainer(LessonSatisfactionTestIds.screen),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
                Modifier.fillMaxSize().padding(
                    horizontal = theme.spacing.s24,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(titleTopSpacing))
            DSText(
                text = state.strings.title,
                modifier = Modifier.fillMaxWidth(),
                color = theme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = responsiveText,
            )
            Spacer(modifier = Modifier.height(titleToCardsSpacing))
            // The Row has a bare Modifier, so it only wraps its cards, and the Column's
            // CenterHorizontally centers it. spacedBy puts one cardsGap between neighbors, which
            // makes two gaps for three cards.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(cardsGap),
                verticalAlignment = Alignment.Top,
            ) {
                // The order of these calls sets the left-to-right order of the answers. enabled is
                // the inverse of isSubmitting, so taps made during a submission are not
                // dispatched.
                SatisfactionCard(
                    answer = LessonAssessmentAnswer.NOT_GREAT,
                    label = state.strings.notGreat,
                    mascotRes = DSRes.drawable.illustration_smp_mascot_not_great,
                    enabled = !state.isSubmitting,
                    cardStyle = cardStyle,
                    titleStyle = titleStyle,
                    cardMascotSize = cardMascotSize,
                    dispatch = dispatch,
                )
                SatisfactionCard(
                    answer = LessonAssessmentAnswer.GOOD,
                    label = state.strings.good,
                    mascotRes = DSRes.drawable.illustration_smp_mascot_good,
                    enabled = !state.isSubmitting,
                    cardStyle = cardStyle,
                    titleStyle = titleStyle,
                    cardMascotSize = cardMascotSize,
                    dispatch = dispatch,
                )
                SatisfactionCard(
                    answer = LessonAssessmentAnswer.EXCELLENT,
                    label = state.strings.excellent,
                    mascotRes = DSRes.drawable.illustration_smp_mascot_excellent,
                    enabled = !state.isSubmitting,
                    cardStyle = cardStyle,
                    titleStyle = titleStyle,
                    cardMascotSize = cardMascotSize,
                    dispatch = dispatch,
                )
            }
        }
    }
}

/**
 * Draws one answer card. The answer sets both the action it dispatches and the test id it carries.
 */
@Composable
private fun SatisfactionCard(
    answer: LessonAssessmentAnswer,
    label: String,
    mascotRes: DrawableResource,
    enabled: Boolean,
    cardStyle: DSCardStyle,
    titleStyle: DSTextStyle,
    cardMascotSize: Dp,
    dispatch: (LessonSatisfactionViewAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    // remember, keyed on dispatch and answer, keeps the same onClick lambda across recompositions
    // and builds a new one only when either key changes.
    DSCard(
        modifier =
            Modifier.clickable(
                enabled = enabled,
                onClick =
                    remember(dispatch, answer) {
                        { dispatch(LessonSatisfactionViewAction.AnswerSelected(answer)) }
                    },
            ),
        style = cardStyle,
        verticalArrangement = Arrangement.spacedBy(theme.spacing.s16),
        testId = LessonSatisfactionTestIds.cardAnswer(answer),
    ) {
        // The mascot sits above the label, with theme.spacing.s16 between them from the card's
        // verticalArrangement.
        DSIcon(
            icon = mascotRes,
            modifier = Modifier.size(cardMascotSize),
        )
        // The label fills the card's width so that TextAlign.Center centers it under the mascot,
        // even when the label is shorter than the card.
        DSText(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = theme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = titleStyle,
        )
    }
}
