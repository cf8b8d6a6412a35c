package com.dralanex.home.shared.entity

/**
 * Levels of user expertise: [BEGINNER], [INTERMEDIATE] and [ADVANCED].
 */
enum class UserLevel {
    /**
     * Declaration order sets ordinal and compareTo, from BEGINNER up to ADVANCED.
     */
    BEGINNER,
    INTERMEDIATE,
    ADVANCED
}
