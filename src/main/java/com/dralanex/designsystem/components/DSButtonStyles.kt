/*
 * Builds ready-made DSButtonStyle values for four button kinds (primary, secondary, text, icon) at
 * three sizes, plus floating buttons at two sizes, by reading color, spacing, typography and
 * radius tokens from the DSTheme passed in. The object holds no state, and every function builds a
 * new DSButtonStyle on each call, so results follow whatever theme the caller supplies and calls
 * can happen in any order. Sizes share a height ladder of 26, 54 and 72 dp for small, medium and
 * large, with padding, icon size and text style growing alongside. Every style sets
 * hasPressedShadow to false, and only the floating styles give a nonzero shadowElevation. The
 * closing aliases map the unsized names onto the medium variants.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Pre-configured button styles.
 *
 * Each style provides consistent appearance across all buttons of the same type/size.
 */
object DSButtonStyles {

    // ── Primary ──────────────────────────────────────────────────────────────

    fun primarySmall(theme: DSTheme) = DSButtonStyle(
        backgroundColor = theme.colors.primary100,
        disabledBackgroundColor = theme.colors.disabledLight,
        contentColor = Color.White,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = Color.White.copy(alpha = 0.24f),
        minHeight = 26.dp,
        horizontalPadding = theme.spacing.s12,
        verticalPadding = theme.spacing.s4,
        iconSpacing = theme.spacing.s8,
        iconSize = 16.dp,
        textStyle = theme.typography.labelS,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * Filled primary button at the middle height: 54 dp with s32 horizontal and s16 vertical
     * padding, giving a 24 dp icon and labelM text. Content color is a fixed Color.White, not a
     * theme token, so it does not change between themes. The ripple is that same white at 24%
     * alpha. No border is set in either state, and disabledLight replaces primary100 as the fill
     * when disabled. The pressed colors are left unset, so they take DSButtonStyle's defaults. The
     * small primary uses labelS where the other small styles use labelXS, so small primary text is
     * a step larger than small secondary or text labels.
     */
    fun primaryMedium(theme: DSTheme) = DSButtonStyle(
        backgroundColor = theme.colors.primary100,
        disabledBackgroundColor = theme.colors.disabledLight,
        contentColor = Color.White,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = Color.White.copy(alpha = 0.24f),
        minHeight = 54.dp,
        horizontalPadding = theme.spacing.s32,
        verticalPadding = theme.spacing.s16,
        iconSpacing = theme.spacing.s8,
        iconSize = 24.dp,
        textStyle = theme.typography.labelM,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * Large keeps the 24 dp icon of medium but doubles iconSpacing from s8 to s16 and widens
     * horizontal padding to s40 with labelL text. Large is the only size step where icon spacing
     * changes. Floating large is the one large style that grows the icon, to 32 dp. These sizing
     * values (72 dp, s40, s16, s16, labelL) repeat exactly in secondaryLarge and textLarge, so a
     * change to large sizing has to be made in all three to keep them aligned.
     */
    fun primaryLarge(theme: DSTheme) = DSButtonStyle(
        backgroundColor = theme.colors.primary100,
        disabledBackgroundColor = theme.colors.disabledLight,
        contentColor = Color.White,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = Color.White.copy(alpha = 0.24f),
        minHeight = 72.dp,
        horizontalPadding = theme.spacing.s40,
        verticalPadding = theme.spacing.s16,
        iconSpacing = theme.spacing.s16,
        iconSize = 24.dp,
        textStyle = theme.typography.labelL,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    // ── Secondary ────────────────────────────────────────────────────────────

    fun secondarySmall(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = theme.colors.disabledLight,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = theme.colors.secondary100,
        disabledBorderColor = theme.colors.disabledDark80,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 26.dp,
        horizontalPadding = theme.spacing.s12,
        verticalPadding = theme.spacing.s4,
        iconSpacing = theme.spacing.s8,
        iconSize = 16.dp,
        textStyle = theme.typography.labelXS,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * Disabled borders here use disabledDark60 while disabled text uses disabledDark80.
     * secondarySmall uses disabledDark80 for both, so a disabled secondary button's border shade
     * depends on its size.
     */
    fun secondaryMedium(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = theme.colors.disabledLight,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = theme.colors.secondary100,
        disabledBorderColor = theme.colors.disabledDark60,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 54.dp,
        horizontalPadding = theme.spacing.s32,
        verticalPadding = theme.spacing.s16,
        iconSpacing = theme.spacing.s8,
        iconSize = 24.dp,
        textStyle = theme.typography.labelM,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * Outlined style on a transparent container. When disabled it switches to a disabledLight
     * fill, so a disabled secondary button gains a background that the enabled one lacks. Like
     * secondaryMedium, its disabled border is disabledDark60 against disabledDark80 text. Enabled
     * border, content and ripple all come from secondary100, with the ripple at 24% alpha. Sizing
     * is identical to primaryLarge, so the two differ only in colors and border.
     */
    fun secondaryLarge(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = theme.colors.disabledLight,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = theme.colors.secondary100,
        disabledBorderColor = theme.colors.disabledDark60,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 72.dp,
        horizontalPadding = theme.spacing.s40,
        verticalPadding = theme.spacing.s16,
        iconSpacing = theme.spacing.s16,
        iconSize = 24.dp,
        textStyle = theme.typography.labelL,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    // ── Floating ─────────────────────────────────────────────────────────────

    fun floatingMedium(theme: DSTheme) = DSButtonStyle(
        backgroundColor = theme.colors.secondary0,
        disabledBackgroundColor = theme.colors.secondary0,
        contentColor = theme.colors.textPrimary,
        disabledContentColor = theme.colors.textPrimary,
        borderColor = theme.colors.secondary5,
        disabledBorderColor = theme.colors.secondary5,
        pressedBackgroundColor = theme.colors.secondary10,
        pressedBorderColor = theme.colors.secondary20,
        rippleColor = theme.colors.secondary0,
        minHeight = 48.dp,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s12,
        iconSpacing = theme.spacing.s8,
        iconSize = 24.dp,
        textStyle = theme.typography.labelS,
        shadowElevation = 2.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonFloating
    )

    /**
     * Unlike every other style, this one gives the same colors for enabled and disabled, so a
     * disabled floating button looks the same as an enabled one. Floating styles are also the only
     * ones that set pressed container and border colors, and their ripple color is the container
     * color itself. There is no small floating size, and the floating heights (48 and 64 dp)
     * differ from the 26/54/72 dp steps used elsewhere.
     */
    fun floatingLarge(theme: DSTheme) = DSButtonStyle(
        backgroundColor = theme.colors.secondary0,
        disabledBackgroundColor = theme.colors.secondary0,
        contentColor = theme.colors.textPrimary,
        disabledContentColor = theme.colors.textPrimary,
        borderColor = theme.colors.secondary5,
        disabledBorderColor = theme.colors.secondary5,
        pressedBackgroundColor = theme.colors.secondary10,
        pressedBorderColor = theme.colors.secondary20,
        rippleColor = theme.colors.secondary0,
        minHeight = 64.dp,
        horizontalPadding = theme.spacing.s24,
        verticalPadding = theme.spacing.s16,
        iconSpacing = theme.spacing.s8,
        iconSize = 32.dp,
        textStyle = theme.typography.labelL,
        shadowElevation = 4.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonFloating
    )

    // ── Text ─────────────────────────────────────────────────────────────────

    fun textSmall(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 26.dp,
        horizontalPadding = theme.spacing.s12,
        verticalPadding = theme.spacing.s4,
        iconSpacing = theme.spacing.s8,
        iconSize = 16.dp,
        textStyle = theme.typography.labelXS,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * The container stays transparent when disabled, so the disabled state shows only through
     * disabledContentColor. The ripple is secondary100 at 24% alpha, the same as the secondary
     * styles.
     */
    fun textMedium(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 54.dp,
        horizontalPadding = theme.spacing.s32,
        verticalPadding = theme.spacing.s16,
        iconSpacing = theme.spacing.s8,
        iconSize = 24.dp,
        textStyle = theme.typography.labelM,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * Large text button, with the same sizing as primaryLarge and secondaryLarge but no border and
     * a transparent container in both states. Its colors and ripple match textMedium and textSmall
     * exactly. Across the text family only height, padding, icon spacing, icon size and text style
     * change with size.
     */
    fun textLarge(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 72.dp,
        horizontalPadding = theme.spacing.s40,
        verticalPadding = theme.spacing.s16,
        iconSpacing = theme.spacing.s16,
        iconSize = 24.dp,
        textStyle = theme.typography.labelL,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    // ── Icon ─────────────────────────────────────────────────────────────────

    fun iconSmall(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 26.dp,
        horizontalPadding = theme.spacing.s8,
        verticalPadding = theme.spacing.s4,
        iconSpacing = 0.dp,
        iconSize = 16.dp,
        textStyle = theme.typography.labelXS,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * Icon styles set iconSpacing to 0 dp and use narrower horizontal padding than the
     * text-bearing styles of the same height (s8, s16, s24 against s12, s32, s40). Medium is the
     * one icon size whose horizontal and vertical padding match.
     */
    fun iconMedium(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 54.dp,
        horizontalPadding = theme.spacing.s16,
        verticalPadding = theme.spacing.s16,
        iconSpacing = 0.dp,
        iconSize = 24.dp,
        textStyle = theme.typography.labelM,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    /**
     * Horizontal padding here is s24 against s16 vertical, so the large icon button is wider than
     * tall before content is measured, unlike iconMedium. The icon stays 24 dp at this size.
     * labelL is still supplied as textStyle even though iconSpacing is 0 dp. Colors and ripple are
     * identical to the text styles, so icon and text buttons differ only in sizing values.
     */
    fun iconLarge(theme: DSTheme) = DSButtonStyle(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
        contentColor = theme.colors.secondary100,
        disabledContentColor = theme.colors.disabledDark80,
        borderColor = null,
        disabledBorderColor = null,
        rippleColor = theme.colors.secondary100.copy(alpha = 0.24f),
        minHeight = 72.dp,
        horizontalPadding = theme.spacing.s24,
        verticalPadding = theme.spacing.s16,
        iconSpacing = 0.dp,
        iconSize = 24.dp,
        textStyle = theme.typography.labelL,
        shadowElevation = 0.dp,
        hasPressedShadow = false,
        cornerRadius = theme.radius.buttonCTA
    )

    // ── Convenience aliases for the medium size ───────────────────────────────

    fun primary(theme: DSTheme): DSButtonStyle = primaryMedium(theme)

    /**
     * Each alias calls the medium builder, so it returns a fresh instance. It matches
     * secondaryMedium in every field, including the disabledDark60 border.
     */
    fun secondary(theme: DSTheme): DSButtonStyle = secondaryMedium(theme)

    /**
     * Returns textMedium(theme). Changing the default size for text buttons means editing only
     * this delegation.
     */
    fun text(theme: DSTheme): DSButtonStyle = textMedium(theme)

    /**
     * Returns iconMedium(theme), the one icon size with equal s16 padding on both axes. No unsized
     * alias exists for floating buttons, so callers must pick floatingMedium or floatingLarge
     * explicitly.
     */
    fun icon(theme: DSTheme): DSButtonStyle = iconMedium(theme)
}
