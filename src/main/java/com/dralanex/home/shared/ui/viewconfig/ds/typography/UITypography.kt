/*
 * Groups design-system text styles, holding a single displayMd style.
 */
package com.dralanex.home.shared.ui.viewconfig.ds.typography

data class UITypography(
    val displayMd: UITextStyle,
)
