package com.dralanex.designsystem.tokens.semantic.common

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.dralanex.designsystem.tokens.semantic.DSFontFamily
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTypography

/**
 * Line heights are in em, so they scale with each style's own font size. Display, title and label
 * use 1.3em, so displayXxxl gets 80 × 1.3 = 104sp. Body uses 1.5em, so bodyMNormal gets 18 × 1.5 =
 * 27sp. Changing a size moves the line height with it, but changing a multiplier affects only that
 * one style. Every style uses DSFontFamily.Primary. bodyXl, bodyXsNormal and bodyXxsNormal have no
 * Bold twin. Each title style has the same family, weight, size and line height as the label of
 * the same size name (Xl 28sp, L 24sp, S 18sp, Xs 16sp, Xxs 14sp). They are still declared
 * separately, so changing one does not change the other. The display scale drops from 80sp
 * straight to 44sp, then falls in 4sp steps.
 */
val CommonTypography = DSTypography(
    // Display 80–32 (Bold)
    displayXxxl = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 80.sp,
        lineHeight = 1.3.em,
    ),
    displayXxl = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 44.sp,
        lineHeight = 1.3.em,
    ),
    displayXl = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 40.sp,
        lineHeight = 1.3.em,
    ),
    displayL = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 36.sp,
        lineHeight = 1.3.em,
    ),
    displayM = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 32.sp,
        lineHeight = 1.3.em,
    ),
    // Title 28–14 (Bold)
    titleXl = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 28.sp,
        lineHeight = 1.3.em,
    ),
    titleL = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 24.sp,
        lineHeight = 1.3.em,
    ),
    titleM = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 20.sp,
        lineHeight = 1.3.em,
    ),
    titleS = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 18.sp,
        lineHeight = 1.3.em,
    ),
    titleXs = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 16.sp,
        lineHeight = 1.3.em,
    ),
    titleXxs = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 14.sp,
        lineHeight = 1.3.em,
    ),
    // Body 28–12 (Normal/Bold)
    bodyXl = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Normal,
        size = 28.sp,
        lineHeight = 1.5.em,
    ),
    bodyLNormal = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Normal,
        size = 22.sp,
        lineHeight = 1.5.em,
    ),
    bodyLBold = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 22.sp,
        lineHeight = 1.5.em,
    ),
    bodyMNormal = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Normal,
        size = 18.sp,
        lineHeight = 1.5.em,
    ),
    bodyMBold = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 18.sp,
        lineHeight = 1.5.em,
    ),
    bodySNormal = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Normal,
        size = 16.sp,
        lineHeight = 1.5.em,
    ),
    bodySBold = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 16.sp,
        lineHeight = 1.5.em,
    ),
    bodyXsNormal = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Normal,
        size = 14.sp,
        lineHeight = 1.5.em,
    ),
    bodyXxsNormal = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Normal,
        size = 12.sp,
        lineHeight = 1.5.em,
    ),
    // Label 28–10 (Bold)
    labelXl = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 28.sp,
        lineHeight = 1.3.em,
    ),
    labelL = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 24.sp,
        lineHeight = 1.3.em,
    ),
    labelM = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 22.sp,
        lineHeight = 1.3.em,
    ),
    labelS = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 18.sp,
        lineHeight = 1.3.em,
    ),
    labelXs = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 16.sp,
        lineHeight = 1.3.em,
    ),
    labelXxs = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 14.sp,
        lineHeight = 1.3.em,
    ),
    labelXxxs = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 12.sp,
        lineHeight = 1.3.em,
    ),
    labelXxxxs = DSTextStyle(
        family = DSFontFamily.Primary,
        weight = FontWeight.Bold,
        size = 10.sp,
        lineHeight = 1.3.em,
    ),
)
