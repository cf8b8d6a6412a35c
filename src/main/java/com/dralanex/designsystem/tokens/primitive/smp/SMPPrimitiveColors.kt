package com.dralanex.designsystem.tokens.primitive.smp

import androidx.compose.ui.graphics.Color

/**
 * Names mirror DralanexPrimitiveColors, but values can differ. For example, gold100 is 0xFFEFEF65
 * here and 0xFFE6E66E there, and feedbackError100 is 0xFFD51226 here and 0xFFDC4756 there. The
 * streak and info tokens match exactly.
 */
object SMPPrimitiveColors {

    // ============================================
    // CORE PALETTE
    // ============================================

    // Orange Scale
    val orange20 = Color(0xFFFF9C66)
    val orange40 = Color(0xFFFF9C66)
    val orange60 = Color(0xFFFF7B33)
    val orange80 = Color(0xFFFF5A00)
    val orange100 = Color(0xFFE75200)

    // Grey Scale
    val grey5 = Color(0xFFF4F6FA)
    /**
     * The color darkens as the suffix rises, from grey5 (0xF4F6FA) to grey200 (0x00040A).
     */
    val grey10 = Color(0xFFE6E9EF)
    val grey20 = Color(0xFFD0D5DE)
    val grey40 = Color(0xFF8F97A3)
    val grey60 = Color(0xFF636C79)
    val grey80 = Color(0xFF404854)
    val grey100 = Color(0xFF1A212C)
    val grey200 = Color(0xFF00040A)

    // Base Colors
    val white100 = Color(0xFFFFFFFF)

    // Gold Scale
    val gold100 = Color(0xFFEFEF65)

    // ============================================
    // ILLUSTRATIONS PALETTE
    // ============================================

    // Orange Tones
    val illustrationsOrange = Color(0xFFFC6101)
    val illustrationsEmberOrange = Color(0xFFFC5019)
    val illustrationsDarkOrange = Color(0xFFD9330B)

    // Ember Tones
    val illustrationsDarkEmber = Color(0xFF9F2203)

    // Clay Tones
    val illustrationsClay = Color(0xFFE8734C)

    // Peach Tones
    val illustrationsLightPeach = Color(0xFFFDE5CD)
    val illustrationsWarmPeach = Color(0xFFFBC6A9)
    val illustrationsDarkPeach = Color(0xFFFEBD99)

    // Brown/Cocoa Tones
    val illustrationsCocoaBrown = Color(0xFF892619)
    val illustrationsDarkBrown = Color(0xFF572D24)
    /**
     * Same value as gold100, feedbackStreakStreakFireInternal and feedbackLesson100.
     */
    val illustrationsBrightYellow = Color(0xFFEFEF65)
    val illustrationsDarkCocoa = Color(0xFF3A1C15)
    val illustrationsBlack = Color(0xFF2F2019)

    // Light Tones
    val illustrationsSoftCream = Color(0xFFFEFDF8)
    val illustrationsWhite = Color(0xFFFFFFFF)
    /**
     * Same value as feedbackSuccess10.
     */
    val illustrationsSoftMint = Color(0xFFECFDF3)
    val illustrationsIceBlue = Color(0xFFECFCFD)
    val illustrationsSoftLavender = Color(0xFFF2ECFD)

    // ============================================
    // FEEDBACK PALETTE
    // ============================================

    // Error States
    val feedbackError10 = Color(0xFFFCEFF1)
    val feedbackError100 = Color(0xFFD51226)

    // Success States
    val feedbackSuccess10 = Color(0xFFECFDF3)
    val feedbackSuccess100 = Color(0xFF00AF46)

    // Warning States
    val feedbackWarning10 = Color(0xFFFFFAEB)
    val feedbackWarning100 = Color(0xFFFFC130)

    // Info States
    val feedbackInfo10 = Color(0xFFF9FAFB)
    val feedbackInfo100 = Color(0xFF667085)

    // Streak
    val feedbackStreakStreakFire = Color(0xFFEB6C31)
    val feedbackStreakStreakFireInternal = Color(0xFFEFEF65)
    val feedbackStreakFreezeIce = Color(0xFF05BFF1)
    val feedbackStreakFreezeIceInternal = Color(0xFF91E5FF)

    // Lesson States
    val feedbackLesson80 = Color(0xFFFF7B33)
    val feedbackLesson100 = Color(0xFFEFEF65)
}
