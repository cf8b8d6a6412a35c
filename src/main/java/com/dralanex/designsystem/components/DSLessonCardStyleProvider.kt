package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Provides quick access to all available lesson card style variants.
 * 
 * Centralizes all card style configurations with theme integration.
 */
class DSLessonCardStyleProvider(
    private val theme: DSTheme,
) {
    
    /**
     * Small lesson card
     */
    val s: DSLessonCardStyle
        get() = DSLessonCardStyles.s(theme)
    
    /**
     * Medium lesson card
     */
    val m: DSLessonCardStyle
        get() = DSLessonCardStyles.m(theme)
    
    /**
     * Large lesson card
     */
    val l: DSLessonCardStyle
        get() = DSLessonCardStyles.l(theme)

    /**
     * Extra large lesson card
     */
    val xl: DSLessonCardStyle
        get() = DSLessonCardStyles.xl(theme)
}
