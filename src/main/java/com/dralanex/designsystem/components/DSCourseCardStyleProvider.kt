/*
 * Binds one theme and exposes three card variants; every property read rebuilds its style through
 * DSCourseCardStyles rather than caching it.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSCourseCardStyleProvider(private val theme: DSTheme) {
    val mobile: DSCourseCardStyle
        get() = DSCourseCardStyles.mobile(theme)

    val tablet: DSCourseCardStyle
        get() = DSCourseCardStyles.tablet(theme)

    val tabletLarge: DSCourseCardStyle
        get() = DSCourseCardStyles.tabletLarge(theme)
}
