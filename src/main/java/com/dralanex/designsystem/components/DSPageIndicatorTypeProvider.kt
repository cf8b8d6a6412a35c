/*
 * Binds the indicator styles to one theme; each property read builds a fresh style from
 * DSPageIndicatorStyles.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSPageIndicatorTypeProvider(private val theme: DSTheme) {
  val medium: DSPageIndicatorStyle
    get() = DSPageIndicatorStyles.medium(theme)

  val large: DSPageIndicatorStyle
    get() = DSPageIndicatorStyles.large(theme)
}
