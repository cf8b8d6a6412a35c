/*
 * Defines the app's color theme as a single UIColors value, binding each named role to an entry of
 * the BaseColors palette. Roles are grouped by screen area: primary and secondary tones, bottom
 * navigation, progress cards, piano roll, note states and collections. Many roles point at the
 * same palette entry, so the palette, not this mapping, decides the shown colors.
 */
package com.dralanex.home.shared.ui.viewconfig.ds.color

/**
 * Built once as a top-level value and read by whatever consumes UIColors, so changing a role here
 * restyles every place that uses that role. Editing a BaseColors entry instead changes every role
 * mapped to it. For example, green100 backs primary5, secondary2, webGreen, facebookBlue,
 * appBackground, productHuntOrange, bottomNavigationSelectedItemBackgroundColor and
 * ongoingNoteBackgroundColor. Three roles take literal strings rather than palette entries, so
 * palette changes never reach them: hoveredNoteBorderColor, collectionsOrchid100 and splashBg.
 */
val DralanexColors =
    UIColors(
        primary1 = BaseColors.orange100,
        primary2 = BaseColors.orange80,
        primary3 = BaseColors.orange60,
        primary4 = BaseColors.green200,
        primary5 = BaseColors.green100,
        primary6 = BaseColors.green80,
        primary7 = BaseColors.green60,
        primary8 = BaseColors.green40,
        primary9 = BaseColors.green20,
        primary10 = BaseColors.white100,
        secondary1 = BaseColors.green200,
        secondary2 = BaseColors.green100,
        secondary3 = BaseColors.green80,
        secondary4 = BaseColors.green60,
        secondary5 = BaseColors.white100,
        webGreen = BaseColors.green100,
        facebookBlue = BaseColors.green100,
        linkedInBlue = BaseColors.white100,
        kollectBlack = BaseColors.white100,
        teamRed = BaseColors.white100,
        renaultYellow = BaseColors.greyApp1,
        appBackground = BaseColors.green100,
        productHuntOrange = BaseColors.green100,
        cardBackgroundColor = BaseColors.white100,
        bottomNavigationColor = BaseColors.emerald60,
        bottomNavigationUnselectedItemColor = BaseColors.orange60,
        bottomNavigationSelectedItemColor = BaseColors.blue100,
        bottomNavigationSelectedItemBackgroundColor = BaseColors.green100,
        successStateColor = BaseColors.green10,
        successStateOverlayColor = BaseColors.red100,
        progressCardPracticeProgressColor = BaseColors.white100,
        progressCardBackgroundColor = BaseColors.white100,
        progressCardTrackColor = BaseColors.green80,
        circularProgressIndicatorTrackColor = BaseColors.green60,
        circularProgressIndicatorProgressColor = BaseColors.white100,
        pianoRollBackgroundColor = BaseColors.feedbackError100,
        pianoRollBriefGradientColor = BaseColors.feedbackError10,
        pianoRollBlackKeyColor = BaseColors.feedbackError100,
        pianoRollLineNumberTextColor = BaseColors.feedbackSuccess100,
        pianoRollEventsGradientColor = BaseColors.feedbackSuccess10,
        pianoRollWhiteKeyColor = BaseColors.feedbackSuccess100,
        pianoRollExpertEventsGradientColor = BaseColors.feedbackWarning100,
        pianoRollTopIndicatorLineColor = BaseColors.feedbackWarning10,
        pianoRollPracticeHeaderColor = BaseColors.feedbackWarning100,
        pianoRollTopIndicatorLineDividerColor = BaseColors.feedbackInfo100,
        pianoRollTopIndicatorHorizontalBrushColor = BaseColors.feedbackInfo10,
        pianoRollEventsColor = BaseColors.feedbackInfo100,
        pianoRollTrackBackground = BaseColors.emerald100,
        pianoRollTrackDivider = BaseColors.green5,
        pianoRollSheetBackground = BaseColors.emerald60,
        pianoRollSheetHeaderGradientTop = BaseColors.emerald80,
        pianoRollSheetHeaderGradientBottom = BaseColors.gold100,
        pianoRollIndicatorColor = BaseColors.yellow100,
        completedNoteColor = BaseColors.green80,
        ongoingNoteBackgroundColor = BaseColors.green100,
        ongoingNoteBorderColor = BaseColors.green80,
        hoveredNoteBorderColor = "",
        hoveredNoteBackgroundColor = BaseColors.emerald60,
        collectionsCoralPink100 = BaseColors.collectionsCoralPink,
        collectionsPlum100 = BaseColors.collectionsPlum,
        collectionsLavender100 = BaseColors.collectionsLavender,
        collectionsGold100 = BaseColors.collectionsGold,
        collectionsLightSeaGreen100 = BaseColors.collectionsLightSeaGreen,
        collectionsOrchid100 = "#b07db5",
        blackText1 = BaseColors.gold100,
        freeTagColor = BaseColors.green60,
        splashBg = "#00000000",
    )
