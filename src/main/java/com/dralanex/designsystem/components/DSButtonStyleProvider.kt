/*
 * Exposes a fixed set of button styles for one theme by forwarding each property to the matching
 * DSButtonStyles function along with the stored theme.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Provide [DSButtonStyle] pre-configured for the button variant and size combinations,
 * resolved against the given [DSTheme].
 */
class DSButtonStyleProvider(
    private val theme: DSTheme,
) {
    //  Primary variant
    val primarySmall
        get() = DSButtonStyles.primarySmall(theme)

    /**
     * Each property is a getter with no backing field, so every read calls DSButtonStyles again
     * instead of reusing an earlier result.
     */
    val primaryMedium
        get() = DSButtonStyles.primaryMedium(theme)

    val primaryLarge
        get() = DSButtonStyles.primaryLarge(theme)

    //  Secondary variant
    val secondarySmall
        get() = DSButtonStyles.secondarySmall(theme)

    val secondaryMedium
        get() = DSButtonStyles.secondaryMedium(theme)

    val secondaryLarge
        get() = DSButtonStyles.secondaryLarge(theme)

    //  Text variant
    val textSmall
        get() = DSButtonStyles.textSmall(theme)

    val textMedium
        get() = DSButtonStyles.textMedium(theme)

    val textLarge
        get() = DSButtonStyles.textLarge(theme)

    //  Icon variant
    val iconSmall
        get() = DSButtonStyles.iconSmall(theme)

    val iconMedium
        get() = DSButtonStyles.iconMedium(theme)

    val iconLarge
        get() = DSButtonStyles.iconLarge(theme)

    //  Floating variant
    val floatingMedium
        get() = DSButtonStyles.floatingMedium(theme)

    /**
     * The floating variant offers only medium and large sizes; unlike the other variants, it has
     * no small entry.
     */
    val floatingLarge
        get() = DSButtonStyles.floatingLarge(theme)
}
