/*
 * Defines the shared type scale as one DSTypography in which every style uses DSFontFamily.Primary
 * and differs only in weight, size and line height. Headline, title and label styles are Bold with
 * a 1.3em line height. Body styles use 1.5em and are Normal, except the Strong variants, which
 * repeat their base size in Bold. Because line height is in em, it scales with font size: 1.3em on
 * headline4XL's 80sp gives 104sp, and 1.5em on bodyS's 16sp gives 24sp.
 */
package com.dralanex.designsystem.tokens.semantic.common

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.dralanex.designsystem.tokens.semantic.DSFontFamily
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTypography

/**
 * Several styles in different groups hold identical values but are separate objects, so editing
 * one leaves its twin unchanged. titleXL and label2XL are both Bold 28sp at 1.3em, as are titleL
 * and labelXL at 24sp, titleS and labelM at 18sp, titleXS and labelS at 16sp, and title2XS and
 * labelXS at 14sp. In this set only bodyL, bodyM and bodyS have Strong variants. Headline sizes
 * step 80, 44, 40, 36, 32, so the gap after headline4XL is far wider than the gaps between the
 * others.
 */
val CommonTypography = DSTypography(
    // Display 80–32 (Bold)
    headline4XL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 80.sp,
        lineHeight = 1.3.em,
    ),
    headlineXL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 44.sp,
        lineHeight = 1.3.em,
    ),
    headlineL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 40.sp,
        lineHeight = 1.3.em,
    ),
    headlineM = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 36.sp,
        lineHeight = 1.3.em,
    ),
    headlineS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
        lineHeight = 1.3.em,
    ),
    // Title 28–14 (Bold)
    titleXL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        lineHeight = 1.3.em,
    ),
    titleL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 1.3.em,
    ),
    titleM = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 1.3.em,
    ),
    titleS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 1.3.em,
    ),
    titleXS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 1.3.em,
    ),
    title2XS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 1.3.em,
    ),
    // Body 28–12 (Normal/Bold)
    bodyXL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Normal,
        fontSize = 28.sp,
        lineHeight = 1.5.em,
    ),
    bodyL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp,
        lineHeight = 1.5.em,
    ),
    bodyLStrong = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        lineHeight = 1.5.em,
    ),
    bodyM = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp,
        lineHeight = 1.5.em,
    ),
    bodyMStrong = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 1.5.em,
    ),
    bodyS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 1.5.em,
    ),
    bodySStrong = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 1.5.em,
    ),
    bodyXS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 1.5.em,
    ),
    body2XS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 1.5.em,
    ),
    // Label 28–10 (Bold)
    label2XL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        lineHeight = 1.3.em,
    ),
    labelXL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 1.3.em,
    ),
    labelL = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        lineHeight = 1.3.em,
    ),
    labelM = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 1.3.em,
    ),
    labelS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 1.3.em,
    ),
    labelXS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 1.3.em,
    ),
    label2XS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        lineHeight = 1.3.em,
    ),
    label3XS = DSTextStyle(
        fontFamily = DSFontFamily.Primary,
        fontWeight = FontWeight.Bold,
        fontSize = 10.sp,
        lineHeight = 1.3.em,
    ),
)
