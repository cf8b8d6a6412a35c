/*
 * Separates a streak that started from one that increased.
 */
package com.dralanex.home.shared.entity.learnerJourney

enum class StreakIncreaseType {
    Started,
    Increased,
}
