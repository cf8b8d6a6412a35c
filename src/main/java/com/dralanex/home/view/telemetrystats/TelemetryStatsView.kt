/*
 * Renders the Activity Stats screen from a TelemetryStatsState and sends user taps out as
 * TelemetryStatsAction values through a dispatch callback. TelemetryStatsViewContainer collects
 * the view model's state and passes it to TelemetryStatsView together with the view model's
 * dispatch. TelemetryStatsView then picks one layout for each TelemetryStatsContent case. The
 * layouts share small private helpers for the card surface, the offline banner, the placeholder
 * community card and the achievements section, which each non-loading layout adds last. The
 * preview functions feed mock or hand-built states into the same stateless view with a no-op
 * dispatch.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSComparisonToOthers
import com.dralanex.designsystem.components.DSComparisonToOthersTagStyles
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSPlayingTimeStats
import com.dralanex.designsystem.components.DSTagStyle
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSToastNotification
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.comparisonToOthersLarge
import com.dralanex.designsystem.components.comparisonToOthersMedium
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.components.toastError
import com.dralanex.designsystem.components.toastInfo
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_play
import com.dralanex.designsystem.resources.illustration_activity_stats_empty
import com.dralanex.designsystem.resources.illustration_percentile_dedicated
import com.dralanex.designsystem.resources.illustration_percentile_occasional
import com.dralanex.designsystem.resources.illustration_percentile_regular
import com.dralanex.designsystem.resources.illustration_percentile_welcome
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byHeightBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.feature.telemetrystats.AchievementsSectionView
import com.dralanex.home.feature.telemetrystats.ActivityStatsTestIds
import com.dralanex.home.feature.telemetrystats.CommunityStatsUi
import com.dralanex.home.feature.telemetrystats.TelemetryStatsAction
import com.dralanex.home.feature.telemetrystats.TelemetryStatsContent
import com.dralanex.home.feature.telemetrystats.TelemetryStatsMockDataSource
import com.dralanex.home.feature.telemetrystats.TelemetryStatsState
import com.dralanex.home.feature.telemetrystats.TelemetryStatsUIAction
import com.dralanex.home.feature.telemetrystats.TelemetryStatsViewModel
import com.dralanex.home.feature.telemetrystats.achievementsSection.AchievementsSectionStatus
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.entity.CommunityEngagementLevel
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import org.jetbrains.compose.resources.DrawableResource

/**
 * Illustration sizes visible across the module. The layouts in this file read their illustration
 * sizes from the style object instead of from these constants.
 */
internal val EMPTY_ILLUSTRATION_SIZE = 84.dp
internal val SYNCING_ILLUSTRATION_SIZE_MOBILE = 76.dp
/**
 * Side length of the freshness dot in the Ready header. The CircleShape background turns the
 * square into a circle.
 */
private val STATUS_DOT_SIZE = 8.dp

/**
 * Maps an engagement level to the tag colours of the ranked comparison card. The when is an
 * expression with no else branch, so adding a CommunityEngagementLevel constant stops this from
 * compiling until it gets a tag style here and an illustration in comparisonIllustration.
 */
private fun CommunityEngagementLevel.comparisonTagStyle(theme: DSTheme): DSTagStyle = when (this) {
    CommunityEngagementLevel.OCCASIONAL -> DSComparisonToOthersTagStyles.occasional(theme)
    CommunityEngagementLevel.REGULAR -> DSComparisonToOthersTagStyles.regular(theme)
    CommunityEngagementLevel.DEDICATED -> DSComparisonToOthersTagStyles.dedicated(theme)
}

/**
 * Picks the illustration for a ranked player's engagement level. Keep it in step with
 * comparisonTagStyle so that the tag colour and the image describe the same level.
 */
private fun CommunityEngagementLevel.comparisonIllustration(): DrawableResource = when (this) {
    CommunityEngagementLevel.OCCASIONAL -> DSRes.drawable.illustration_percentile_occasional
    CommunityEngagementLevel.REGULAR -> DSRes.drawable.illustration_percentile_regular
    CommunityEngagementLevel.DEDICATED -> DSRes.drawable.illustration_percentile_dedicated
}

/** Root of the Activity Stats screen, driven by [TelemetryStatsViewModel]. */
@Composable
fun TelemetryStatsViewContainer(viewModel: TelemetryStatsViewModel) {
    // Reading state through the delegate subscribes this composable, so each new value from
    // viewModel.state recomposes the view below with it.
    val state by viewModel.state.collectAsState()
    // The key is a constant, so onViewAppeared runs once when the container enters composition and
    // not on later recompositions. It runs again only if the container leaves composition and
    // comes back.
    LaunchedEffect("telemetry-stats") { viewModel.onViewAppeared() }
    // The bound function reference gives the view a plain callback, so TelemetryStatsView and
    // every preview work without a view model.
    TelemetryStatsView(state = state, dispatch = viewModel::dispatch)
}

/**
 * Stateless renderer. Everything drawn comes from state, the sharedRes strings and the current
 * theme, and every user action leaves only through dispatch. sharedRes defaults to the instance
 * from getSharedRes, so callers usually leave it out.
 */
@Composable
fun TelemetryStatsView(
    state: TelemetryStatsState,
    dispatch: (TelemetryStatsAction) -> Unit,
    sharedRes: SharedRes = getSharedRes(),
) {
    // The theme supplies colours, spacing, typography and the design-system component styles used
    // throughout.
    val theme = LocalDSTheme.current
    // Both the mobile and the tablet style sets are built as arguments on each recomposition, and
    // byHeightBreakpoint hands back the one that applies. Every padding, gap and text style below
    // is read from that one object.
    val style = byHeightBreakpoint(
        mobile = TelemetryStatsViewStyles.mobile(theme),
        tablet = TelemetryStatsViewStyles.tablet(theme),
    )

    // The outer box paints the page background over the full size, and the inner box applies
    // dsAppSafeInsets padding. The colour therefore reaches into the inset areas while all content
    // and the top bar stay inside them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = theme.colors.backgroundPageSecondary)
            .testIdContainer(ActivityStatsTestIds.screen),
    ) {
        Box(modifier = Modifier.fillMaxSize().windowInsetsPadding(dsAppSafeInsets())) {
            // Binding content to a local val lets the Ready and Error branches smart-cast it and
            // read content.data or content.message.
            when (val content = state.content) {
                // Initial and Loading share one centred spinner. They are the only cases without a
                // scrolling column and without the achievements slot.
                TelemetryStatsContent.Initial,
                TelemetryStatsContent.Loading,
                ->
                    DSLoadingIndicator(
                        style = theme.loading.m,
                        modifier = Modifier.align(Alignment.Center),
                        testId = ActivityStatsTestIds.loading,
                    )

                // Opted-out layout. Each column branch creates its own rememberScrollState, so
                // when the content case changes, the new layout starts at the top instead of
                // keeping the old scroll offset.
                TelemetryStatsContent.OptedOut -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = style.paddingHorizontal, vertical = style.paddingVertical),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Every titled layout declares the title itself. Empty and Error have no title
                    // and use headerlessTopPadding instead.
                    DSText(
                        text = sharedRes.localize(StringKey.ActivityStatsTitle),
                        style = style.titleStyle,
                        color = style.colors.titleColor,
                        testId = ActivityStatsTestIds.title,
                    )
                    Spacer(modifier = Modifier.height(style.contentVerticalGap))

                    // The CTA wraps GoToPrivacyPressed in TelemetryStatsAction.UI, the same
                    // wrapper every button on this screen uses before calling dispatch.
                    DSToastNotification(
                        message = sharedRes.localize(StringKey.ActivityStatsOptedOutMessage),
                        style = theme.toastError,
                        ctaText = sharedRes.localize(StringKey.ActivityStatsOptedOutCta),
                        onCtaClick = { dispatch(TelemetryStatsAction.UI(TelemetryStatsUIAction.GoToPrivacyPressed)) },
                        testId = ActivityStatsTestIds.optedOutBanner,
                    )
                    Spacer(modifier = Modifier.height(style.contentVerticalGap))

                    // With 0f minutes, a null subtext and the plain style, this card differs from
                    // the Offline layout's card only in its headline. It keeps the
                    // playingTimeStats test id that the Ready layout also uses.
                    DSPlayingTimeStats(
                        periodLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeWeekLabel),
                        playingTimeInMinutes = 0f,
                        hourUnitLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeHourUnit),
                        minuteUnitLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeMinuteUnit),
                        headline = sharedRes.localize(StringKey.ActivityStatsOptedOutHeadline),
                        subtext = null,
                        style = style.playingTimeStatsStyle,
                        testId = ActivityStatsTestIds.playingTimeStats,
                    )
                    Spacer(modifier = Modifier.height(style.contentVerticalGap))
                    // AchievementsSectionSlot adds its own top gap when it shows anything, so no
                    // spacer is placed between this card and the slot.
                    CommunityUnavailableCard(style = style, sharedRes = sharedRes)

                    AchievementsSectionSlot(state = state)
                }

                is TelemetryStatsContent.Ready -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = style.paddingHorizontal, vertical = style.paddingVertical),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Ready is the only layout with a freshness row under the title, so the title
                    // is followed by headerGap here instead of contentVerticalGap.
                    DSText(
                        text = sharedRes.localize(StringKey.ActivityStatsTitle),
                        style = style.titleStyle,
                        color = style.colors.titleColor,
                        testId = ActivityStatsTestIds.title,
                    )
                    Spacer(modifier = Modifier.height(style.headerGap))

                    // Bottom alignment lines up the bottom edges of the two texts, even if their
                    // styles differ in height. The dot sets its own alignment to CenterVertically
                    // to override this.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The warning-coloured dot is STATUS_DOT_SIZE across and sits
                        // theme.spacing.s8 away from the text.
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(STATUS_DOT_SIZE)
                                .background(
                                    color = theme.colors.feedbackWarning100,
                                    shape = CircleShape,
                                ),
                        )
                        Spacer(modifier = Modifier.width(theme.spacing.s8))

                        // The last-updated text comes pre-formatted from the ready data. The
                        // localized freshness note follows it with no spacer, so any space between
                        // them has to come from the strings.
                        DSText(
                            text = content.data.lastUpdatedText,
                            style = style.subtitleHighlightStyle,
                            color = style.colors.subtitleColor,
                        )
                        DSText(
                            text = sharedRes.localize(StringKey.ActivityStatsFreshnessNote),
                            style = style.subtitleStyle,
                            color = style.colors.subtitleColor,
                        )
                    }

                    // In offline mode the Ready layout still shows its stats. The offline banner
                    // goes between the freshness row and the playing-time card, with
                    // contentVerticalGap above it and contentVerticalGap again before the card.
                    if (state.isOfflineMode) {
                        Spacer(modifier = Modifier.height(style.contentVerticalGap))
                        OfflineBanner(dispatch = dispatch, sharedRes = sharedRes)
                    }

                    Spacer(modifier = Modifier.height(style.contentVerticalGap))
                    // The week label, minutes, headline and subtext all come from the ready data.
                    // isHighlighted selects the highlighted card style; otherwise the card uses
                    // the same style as the placeholder cards in the opted-out and offline
                    // layouts.
                    DSPlayingTimeStats(
                        periodLabel = content.data.weekLabel,
                        playingTimeInMinutes = content.data.totalPlayedMinutes,
                        hourUnitLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeHourUnit),
                        minuteUnitLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeMinuteUnit),
                        headline = content.data.headline,
                        subtext = content.data.subtext,
                        style = if (content.data.isHighlighted) {
                            style.playingTimeStatsHighlightedStyle
                        } else {
                            style.playingTimeStatsStyle
                        },
                        testId = ActivityStatsTestIds.playingTimeStats,
                    )

                    Spacer(modifier = Modifier.height(style.contentVerticalGap))
                    // Both community variants sit in a box with the communityStats test id, the
                    // same id CommunityUnavailableCard uses, so tests find a community card in
                    // every layout that shows one.
                    Box(modifier = Modifier.testIdContainer(ActivityStatsTestIds.communityStats)) {
                        when (val community = content.data.communityStats) {
                            is CommunityStatsUi.Ranked -> {
                                // For a ranked player, the engagement level sets both the tag
                                // colours and the illustration. The tag style is wrapped in the
                                // medium or large comparison style by height breakpoint, while the
                                // NewWeek variant uses the fixed comparisonResetStyle for both
                                // breakpoints.
                                val tagStyle = community.engagementLevel.comparisonTagStyle(theme)
                                DSComparisonToOthers(
                                    title = sharedRes.localize(StringKey.ActivityStatsCommunityTitle),
                                    tagText = community.tierName,
                                    statValue = community.topPercentLabel,
                                    statUnit = sharedRes.localize(StringKey.ActivityStatsCommunityPlayersUnit),
                                    caption = community.caption,
                                    style = byHeightBreakpoint(
                                        mobile = theme.comparisonToOthersMedium(tagStyle),
                                        tablet = theme.comparisonToOthersLarge(tagStyle),
                                    ),
                                    illustration = community.engagementLevel.comparisonIllustration(),
                                )
                            }
                            // New week: no rank yet, so a neutral welcome placeholder is shown.
                            CommunityStatsUi.NewWeek -> DSComparisonToOthers(
                                title = sharedRes.localize(StringKey.ActivityStatsCommunityTitle),
                                tagText = sharedRes.localize(StringKey.ActivityStatsCommunityNewWeekTag),
                                statValue = "\u2013",
                                statUnit = "",
                                caption = sharedRes.localize(StringKey.ActivityStatsCommunityNewWeekCaption),
                                style = style.comparisonResetStyle,
                                illustration = DSRes.drawable.illustration_percentile_welcome,
                            )
                        }
                    }

                    // The achievements slot is appended last in each layout that has content, so
                    // its position under the community card matches the other layouts.
                    AchievementsSectionSlot(state = state)
                }

                // Empty layout. The two padding modifiers add up: the first supplies only
                // horizontal padding, and the second supplies headerlessTopPadding at the top and
                // paddingVertical at the bottom.
                TelemetryStatsContent.EmptyNoLessonStarted -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        // Headerless layout: extra top inset instead of the title.
                        .padding(horizontal = style.paddingHorizontal)
                        .padding(
                            top = style.headerlessTopPadding,
                            bottom = style.paddingVertical,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // ActivityStatsCard centres its children horizontally, and the texts also use
                    // TextAlign.Center so that wrapped lines stay centred too.
                    ActivityStatsCard(
                        style = style,
                        modifier = Modifier.testIdContainer(ActivityStatsTestIds.emptyCard),
                    ) {
                        DSIcon(
                            icon = DSRes.drawable.illustration_activity_stats_empty,
                            modifier = Modifier.size(style.emptyIllustrationSize),
                        )
                        Spacer(modifier = Modifier.height(style.emptyIllustrationGap))
                        DSText(
                            text = sharedRes.localize(StringKey.ActivityStatsEmptyTitle),
                            style = style.emptyTitleStyle,
                            color = theme.colors.textPrimary,
                            textAlign = TextAlign.Center,
                        )
                        // Fixed s16 theme gaps separate the title, body and button. Only the gap
                        // under the illustration and the illustration size come from the screen
                        // style.
                        Spacer(modifier = Modifier.height(theme.spacing.s16))
                        DSText(
                            text = sharedRes.localize(StringKey.ActivityStatsEmptyBody),
                            style = theme.typography.bodyM,
                            color = theme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(theme.spacing.s16))
                        // The empty and syncing CTAs both dispatch StartPlayingPressed, so the
                        // view model receives the same action from either one. Only the label and
                        // the test id differ.
                        DSButton(
                            text = sharedRes.localize(StringKey.ActivityStatsEmptyCta),
                            onClick = { dispatch(TelemetryStatsAction.UI(TelemetryStatsUIAction.StartPlayingPressed)) },
                            style = theme.button.primaryMedium,
                            leadingIcon = {
                                DSIcon(icon = DSRes.drawable.icon_play)
                            },
                            testId = ActivityStatsTestIds.emptyButtonStartPlaying,
                        )
                    }

                    AchievementsSectionSlot(state = state)
                }

                // Syncing layout. It keeps the title and toast of the titled layouts, but its
                // gaps, illustration size and text styles come from the style.syncing sub-style.
                TelemetryStatsContent.SyncingFirstSession -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = style.paddingHorizontal, vertical = style.paddingVertical),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    DSText(
                        text = sharedRes.localize(StringKey.ActivityStatsTitle),
                        style = style.titleStyle,
                        color = style.colors.titleColor,
                        testId = ActivityStatsTestIds.title,
                    )
                    Spacer(modifier = Modifier.height(style.contentVerticalGap))

                    // Info-level banner while the first session is syncing.
                    DSToastNotification(
                        message = sharedRes.localize(StringKey.ActivityStatsSyncingToast),
                        style = theme.toastInfo,
                        testId = ActivityStatsTestIds.syncingBanner,
                    )
                    // The gap under the syncing toast is syncing.sectionGap, not the
                    // contentVerticalGap that the other layouts use after their banners.
                    Spacer(modifier = Modifier.height(style.syncing.sectionGap))

                    // Only the card's horizontal padding is overridden; its vertical padding stays
                    // at style.cardPadding. The style's cardGap goes around the texts, and textGap
                    // sits between title and body.
                    ActivityStatsCard(
                        style = style,
                        modifier = Modifier.testIdContainer(ActivityStatsTestIds.syncingCard),
                        horizontalPadding = style.syncing.cardPaddingHorizontal,
                    ) {
                        DSIcon(
                            icon = DSRes.drawable.illustration_activity_stats_empty,
                            modifier = Modifier.size(style.syncing.illustrationSize),
                        )
                        Spacer(modifier = Modifier.height(style.syncing.cardGap))
                        DSText(
                            text = sharedRes.localize(StringKey.ActivityStatsSyncingTitle),
                            style = style.syncing.titleStyle,
                            color = theme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(style.syncing.textGap))
                        DSText(
                            text = sharedRes.localize(StringKey.ActivityStatsSyncingBody),
                            style = style.syncing.bodyStyle,
                            color = theme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(style.syncing.cardGap))
                        DSButton(
                            text = sharedRes.localize(StringKey.ActivityStatsSyncingCta),
                            onClick = { dispatch(TelemetryStatsAction.UI(TelemetryStatsUIAction.StartPlayingPressed)) },
                            style = theme.button.primaryMedium,
                            leadingIcon = {
                                DSIcon(icon = DSRes.drawable.icon_play)
                            },
                            testId = ActivityStatsTestIds.syncingButtonStartPlaying,
                        )
                    }

                    AchievementsSectionSlot(state = state)
                }

                // Offline without stats: banner plus placeholder stats and community card.
                TelemetryStatsContent.Offline -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = style.paddingHorizontal, vertical = style.paddingVertical),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Unlike Ready with isOfflineMode, this layout has no data. The banner follows
                    // the title directly, and the stats card shows 0f minutes with the offline
                    // message as its headline.
                    DSText(
                        text = sharedRes.localize(StringKey.ActivityStatsTitle),
                        style = style.titleStyle,
                        color = style.colors.titleColor,
                        testId = ActivityStatsTestIds.title,
                    )
                    Spacer(modifier = Modifier.height(style.contentVerticalGap))

                    OfflineBanner(dispatch = dispatch, sharedRes = sharedRes)
                    Spacer(modifier = Modifier.height(style.contentVerticalGap))

                    DSPlayingTimeStats(
                        periodLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeWeekLabel),
                        playingTimeInMinutes = 0f,
                        hourUnitLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeHourUnit),
                        minuteUnitLabel = sharedRes.localize(StringKey.ActivityStatsPlayingTimeMinuteUnit),
                        headline = sharedRes.localize(StringKey.ActivityStatsOfflineMessage),
                        subtext = null,
                        style = style.playingTimeStatsStyle,
                        testId = ActivityStatsTestIds.playingTimeStats,
                    )
                    Spacer(modifier = Modifier.height(style.contentVerticalGap))
                    CommunityUnavailableCard(style = style, sharedRes = sharedRes)

                    AchievementsSectionSlot(state = state)
                }

                // Load failure: the error message in a headerless card.
                is TelemetryStatsContent.Error -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = style.paddingHorizontal, vertical = 0.dp)
                        .padding(
                            top = style.headerlessTopPadding,
                            bottom = style.paddingVertical,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The Error layout uses the same headerless padding as Empty, with an explicit
                    // 0.dp vertical in the first padding call, so the top gap is still just
                    // headerlessTopPadding.
                    ActivityStatsCard(
                        style = style,
                        modifier = Modifier.testIdContainer(ActivityStatsTestIds.errorCard),
                    ) {
                        // The message is shown exactly as the state gives it. fillMaxWidth makes
                        // TextAlign.Center centre it across the whole card.
                        DSText(
                            text = content.message,
                            style = theme.typography.bodyM,
                            color = theme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth(),
                            testId = ActivityStatsTestIds.errorMessage,
                        )
                    }

                    AchievementsSectionSlot(state = state)
                }
            }

            // The top bar is declared after the when, so the Box draws it above whichever layout
            // is showing. Its close button dispatches ClosePressed.
            DSTopBar(
                config = DSTopBarConfig(
                    showCloseButton = true,
                    testId = ActivityStatsTestIds.topBar,
                ),
                onBackClick = {},
                onCloseClick = { dispatch(TelemetryStatsAction.UI(TelemetryStatsUIAction.ClosePressed)) },
            )
        }
    }
}

/** Shared activity-stats card surface used by the error, empty and syncing states. */
@Composable
private fun ActivityStatsCard(
    style: TelemetryStatsViewStyle,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = style.cardPadding,
    content: @Composable ColumnScope.() -> Unit,
) {
    // One shape object is shared by the elevation and the clip, so their rounded corners use the
    // same radius.
    val cardShape = RoundedCornerShape(style.cardCornerRadius)
    // Modifier order matters here. The caller's modifier comes first, so its test id covers the
    // whole card. The clip follows dsElevation and comes before the background, so the background
    // and content are cut to the rounded corners. The padding comes last, so it insets the content
    // inside the painted area. The horizontal padding defaults to cardPadding, so callers that
    // don't override it get equal padding on all sides.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .dsElevation(
                elevation = style.cardElevation,
                shape = cardShape,
            )
            .clip(shape = cardShape)
            .background(color = style.colors.cardBackground)
            .padding(horizontal = horizontalPadding, vertical = style.cardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

/** Offline-mode banner with a Connect Wi-Fi CTA. */
@Composable
private fun OfflineBanner(
    dispatch: (TelemetryStatsAction) -> Unit,
    sharedRes: SharedRes = getSharedRes(),
) {
    val theme = LocalDSTheme.current
    val errorToast = theme.toastError
    // The banner copies the error toast style and changes only the text colour and text style. The
    // opted-out layout uses the error style unchanged.
    val offlineToastStyle = errorToast.copy(
        textColor = theme.colors.textPrimary,
        textStyle = theme.typography.bodyMStrong,
    )
    // The CTA dispatches ConnectWifiPressed. The Ready-offline and Offline layouts share this
    // banner, including its offlineBanner test id.
    DSToastNotification(
        message = sharedRes.localize(StringKey.ActivityStatsOfflineBanner),
        style = offlineToastStyle,
        ctaText = sharedRes.localize(StringKey.ActivityStatsOfflineBannerCta),
        onCtaClick = { dispatch(TelemetryStatsAction.UI(TelemetryStatsUIAction.ConnectWifiPressed)) },
        testId = ActivityStatsTestIds.offlineBanner,
    )
}

/**
 * Placeholder community card for the opted-out and offline layouts, which have no rank. It shows a
 * null tag, a dash value with an empty unit, the unavailable caption and the welcome illustration,
 * all in comparisonResetStyle, and is wrapped in the same communityStats test id as the Ready
 * card.
 */
@Composable
private fun CommunityUnavailableCard(
    style: TelemetryStatsViewStyle,
    sharedRes: SharedRes = getSharedRes(),
) {
    Box(modifier = Modifier.testIdContainer(ActivityStatsTestIds.communityStats)) {
        DSComparisonToOthers(
            title = sharedRes.localize(StringKey.ActivityStatsCommunityTitle),
            tagText = null,
            statValue = "\u2013",
            statUnit = "",
            caption = sharedRes.localize(StringKey.ActivityStatsCommunityUnavailableCaption),
            style = style.comparisonResetStyle,
            illustration = DSRes.drawable.illustration_percentile_welcome,
        )
    }
}

/**
 * My Achievements section on Activity Stats. Rendered only once [TelemetryStatsState.achievementsSection]
 * is [AchievementsSectionStatus.Ready]; any other status renders nothing.
 */
@Composable
private fun AchievementsSectionSlot(
    state: TelemetryStatsState,
    sharedRes: SharedRes = getSharedRes(),
) {
    // Only the Ready status draws anything, and the s24 spacer lives inside that branch, so a
    // layout gets no trailing gap while achievements are not ready. Binding status to a val lets
    // the smart cast expose status.achievements.
    when (val status = state.achievementsSection.status) {
        is AchievementsSectionStatus.Ready -> {
            val theme = LocalDSTheme.current
            Spacer(modifier = Modifier.height(theme.spacing.s24))
            // The title and subtitle are localized here; only the achievement list comes from the
            // state.
            AchievementsSectionView(
                title = sharedRes.localize(StringKey.AchievementsSectionTitle),
                subtitle = sharedRes.localize(StringKey.AchievementsSectionSubtitle),
                achievements = status.achievements,
            )
        }
        else -> Unit
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsViewPreview(
    @PreviewParameter(TelemetryStatsPreviewProvider::class)
    state: TelemetryStatsState,
) {
    SmpHomePreview {
        TelemetryStatsView(state = state, dispatch = {})
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsComparisonPreview() {
    SmpHomePreview {
        TelemetryStatsView(
            state = TelemetryStatsMockDataSource.getComparisonPreviewState(),
            dispatch = {},
        )
    }
}

/** Activity-stats screen preview rendered under [SmpHomePreview] at the given [locale]. */
@Composable
private fun TelemetryStatsLocalePreview(locale: String) {
    // The same locale goes to SmpHomePreview and to the mock data source, so the localized
    // resource strings and the mock state's own texts are in one language.
    SmpHomePreview(locale = locale) {
        TelemetryStatsView(
            state = TelemetryStatsMockDataSource.localizedComparisonPreviewState(locale = locale),
            dispatch = {},
        )
    }
}

/**
 * Each locale preview only fixes the locale tag passed to TelemetryStatsLocalePreview, so adding a
 * locale takes one more wrapper like this.
 */
@PhoneLandscapePreview
@Composable
fun TelemetryStatsGermanPreview() = TelemetryStatsLocalePreview("de")

@PhoneLandscapePreview
@Composable
fun TelemetryStatsJapanesePreview() = TelemetryStatsLocalePreview("ja")

@PhoneLandscapePreview
@Composable
fun TelemetryStatsKoreanPreview() = TelemetryStatsLocalePreview("ko")

@PhoneLandscapePreview
@Composable
fun TelemetryStatsChineseSimplifiedPreview() = TelemetryStatsLocalePreview("zh-CN")

@PhoneLandscapePreview
@Composable
fun TelemetryStatsChineseTraditionalPreview() = TelemetryStatsLocalePreview("zh-TW")

@PhoneLandscapePreview
@Composable
fun TelemetryStatsComparisonResetPreview() {
    SmpHomePreview {
        TelemetryStatsView(
            state = TelemetryStatsMockDataSource.getComparisonResetPreviewState(),
            dispatch = {},
        )
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsOptedOutPreview() {
    SmpHomePreview {
        // The state is built inline with only content set, so every other field keeps its
        // constructor default. The opted-out layout reads no content data, only resource strings
        // and the achievements status.
        TelemetryStatsView(
            state = TelemetryStatsState(content = TelemetryStatsContent.OptedOut),
            dispatch = {},
        )
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsEmptyPreview() {
    SmpHomePreview {
        TelemetryStatsView(
            state = TelemetryStatsMockDataSource.getEmptyNoLessonStartedPreviewState(),
            dispatch = {},
        )
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsSyncingPreview() {
    SmpHomePreview {
        TelemetryStatsView(
            state = TelemetryStatsMockDataSource.getSyncingFirstSessionPreviewState(),
            dispatch = {},
        )
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsOfflinePreview() {
    // Offline without stats.
    SmpHomePreview {
        TelemetryStatsView(
            state = TelemetryStatsMockDataSource.getOfflinePreviewState(),
            dispatch = {},
        )
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsReadyOfflinePreview() {
    // Ready stats while in offline mode.
    SmpHomePreview {
        TelemetryStatsView(
            state = TelemetryStatsMockDataSource.getReadyOfflinePreviewState(),
            dispatch = {},
        )
    }
}

@PhoneLandscapePreview
@Composable
fun TelemetryStatsLoadingPreview() {
    SmpHomePreview {
        // The state keeps all its constructor defaults, so this preview shows whichever layout the
        // default content selects. The spinner appears when that default is Initial or Loading.
        TelemetryStatsView(state = TelemetryStatsState(), dispatch = {})
    }
}
