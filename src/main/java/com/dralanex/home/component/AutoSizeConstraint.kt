/*
 * Sealed hierarchy with exactly two variants, Height and Width, each carrying an optional minimum
 * TextUnit.
 */
package com.dralanex.home.component

import androidx.compose.ui.unit.TextUnit

/**
 * Both variants override min and pass it up, defaulting to TextUnit.Unspecified when no minimum is
 * given.
 */
sealed class AutoSizeConstraint(open val min: TextUnit = TextUnit.Unspecified) {
    data class Height(
        override val min: TextUnit = TextUnit.Unspecified,
    ) : AutoSizeConstraint(min)

    data class Width(
        override val min: TextUnit = TextUnit.Unspecified,
    ) : AutoSizeConstraint(min)
}
