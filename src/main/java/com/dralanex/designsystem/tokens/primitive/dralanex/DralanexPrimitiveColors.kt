/*
 * Defines fixed, fully opaque colors as Compose Color constants on one object, grouped into tone
 * scales, feedback states, accent hues, collection tags and social brands. Each value is a
 * 0xAARRGGBB literal whose leading FF alpha byte makes it opaque. Callers read the properties
 * directly; there is no mutable state and no call order. Several tokens share one literal but
 * remain separate vals, so editing one leaves its twin unchanged.
 */
package com.dralanex.designsystem.tokens.primitive.dralanex

import androidx.compose.ui.graphics.Color

/**
 * As a Kotlin object, its colors are built once, on first access, and the same instances are
 * shared by every caller.
 */
object DralanexPrimitiveColors {

    // ============================================
    // CORE PALETTE
    // ============================================

    // Green Scale
    val green5 = Color(0xFFECF1F1)
    val green10 = Color(0xFFE0E8E8)
    val green20 = Color(0xFFC6D6D6)
    val green40 = Color(0xFF94B5B4)
    val green60 = Color(0xFF649492)
    val green80 = Color(0xFF357471)
    val green100 = Color(0xFF00524F)
    val green200 = Color(0xFF103133)

    // Orange Scale
    val orange60 = Color(0xFFEA9E7B)
    val orange80 = Color(0xFFE27B4B)
    val orange100 = Color(0xFFCB6A3D)

    // Grey Scale
    val greyApp5 = Color(0xFFF7F7F7)
    val greyApp10 = Color(0xFFF0F0F0)
    val greyApp20 = Color(0xFFE6E6E6)
    val greyApp40 = Color(0xFFC8C8C8)
    val greyApp60 = Color(0xFFABABAB)
    val greyApp80 = Color(0xFF8A8989)

    // Base Colors
    val white100 = Color(0xFFFFFFFF)

    // Emerald Scale
    val emerald20 = Color(0xFFD1FADF)
    val emerald40 = Color(0xFFA6F4C5)
    val emerald60 = Color(0xFF95E5B4)
    val emerald80 = Color(0xFF7FDFA4)
    val emerald100 = Color(0xFF2EC39F)

    // ============================================
    // FEEDBACK PALETTE
    // ============================================

    // Error States
    val feedbackError10 = Color(0xFFFCEFF1)
    val feedbackError100 = Color(0xFFDC4756)

    // Success States
    val feedbackSuccess10 = Color(0xFFECFDF3)
    /**
     * Holds the same literal as emerald100, but the two are independent vals.
     */
    val feedbackSuccess100 = Color(0xFF2EC39F)

    // Warning States
    val feedbackWarning10 = Color(0xFFFFFAEB)
    val feedbackWarning100 = Color(0xFFFEC84B)

    // Info States
    val feedbackInfo10 = Color(0xFFF9FAFB)
    val feedbackInfo100 = Color(0xFF667085)

    // Streak / Lesson
    val feedbackStreakStreakFire = Color(0xFFEB6C31)
    /**
     * Shares 0xFFEFEF65 with feedbackLessonStars.
     */
    val feedbackStreakStreakFireInternal = Color(0xFFEFEF65)
    val feedbackStreakFreezeIce = Color(0xFF05BFF1)
    val feedbackStreakFreezeIceInternal = Color(0xFF91E5FF)
    val feedbackLessonStars = Color(0xFFEFEF65)
    /**
     * Same opaque white as white100, kept as a separate token.
     */
    val feedbackLessonCheckmark = Color(0xFFFFFFFF)

    // Red
    val red20 = Color(0xFFFBCDB7)
    /**
     * Matches feedbackError100 in value only, so changing one does not change the other.
     */
    val red100 = Color(0xFFDC4756)

    // Gold / Yellow
    val gold100 = Color(0xFFE6E66E)
    val yellow60 = Color(0xFFF8DAB5)
    val yellow100 = Color(0xFFF4C184)

    // Blue
    val blue60 = Color(0xFFB2E6EE)
    val blue100 = Color(0xFF7FD5E2)

    // Burgundy
    val burgundy100 = Color(0xFF5C2743)

    // Collections
    val collectionsMyFavorites = Color(0xFF357471)
    val collectionsDirtyPink = Color(0xFFB87A89)
    val collectionsCoralPink = Color(0xFFEC9385)
    val collectionsPlum = Color(0xFFE094D1)
    val collectionsLightSeaGreen = Color(0xFF23AFA6)
    val collectionsPurple = Color(0xFFB07DB5)
    val collectionsRosePompadour = Color(0xFFEA7592)
    val collectionsLavender = Color(0xFFBE86D8)
    val collectionsDarkPastelGreen = Color(0xFF3CA894)
    val collectionsGold = Color(0xFFC9A645)
    val collectionsJade = Color(0xFFB99585)

    // Social
    val socialFacebook = Color(0xFF344E8B)
    val socialGoogle = Color(0xFFE2514B)
    /**
     * All color bits are zero under an FF alpha, which gives opaque black.
     */
    val socialApple = Color(0xFF000000)
}
