/*
 * Groups one DSTextStyle for each of 28 named roles into a single value, arranged as headline,
 * title, body and label scales, each ordered from largest to smallest suffix.
 */
package com.dralanex.designsystem.tokens.semantic

/**
 * Every role is a required constructor parameter with no default, and only the L, M and S body
 * sizes have a Strong counterpart; copy() can swap single roles.
 */
data class DSTypography(
    val headline4XL: DSTextStyle,
    val headlineXL: DSTextStyle,
    val headlineL: DSTextStyle,
    val headlineM: DSTextStyle,
    val headlineS: DSTextStyle,
    val titleXL: DSTextStyle,
    val titleL: DSTextStyle,
    val titleM: DSTextStyle,
    val titleS: DSTextStyle,
    val titleXS: DSTextStyle,
    val title2XS: DSTextStyle,
    val bodyXL: DSTextStyle,
    val bodyL: DSTextStyle,
    val bodyLStrong: DSTextStyle,
    val bodyM: DSTextStyle,
    val bodyMStrong: DSTextStyle,
    val bodyS: DSTextStyle,
    val bodySStrong: DSTextStyle,
    val bodyXS: DSTextStyle,
    val body2XS: DSTextStyle,
    val label2XL: DSTextStyle,
    val labelXL: DSTextStyle,
    val labelL: DSTextStyle,
    val labelM: DSTextStyle,
    val labelS: DSTextStyle,
    val labelXS: DSTextStyle,
    val label2XS: DSTextStyle,
    val label3XS: DSTextStyle,
)
