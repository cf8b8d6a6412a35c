/*
 * Models a content level as singleton objects grouped under three sealed tiers. Each tier fixes
 * the level number and each object fixes its sub-level. Identity comes from the derived id, which
 * equality and hashing both use. The companion groups every object by its level for lookup.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable
import org.koin.core.component.KoinComponent

@Serializable
sealed class ContentLevel(
    val level: Int, val subLevel: Int
) : KoinComponent {
    /**
     * Set once at construction from both numbers, e.g. Intermediate.Intermediate2 gives "2-2".
     */
    val id: String = "$level-$subLevel"

    sealed class Beginner(subLevel: Int) : ContentLevel(1, subLevel) {
        /**
         * Sub-level 0 marks the All entry in every tier.
         */
        object All : Beginner(0)
        object Beginner1 : Beginner(1)
        object Beginner2 : Beginner(2)
        object Beginner3 : Beginner(3)
    }

    sealed class Intermediate(subLevel: Int) : ContentLevel(2, subLevel) {
        object All : Intermediate(0)
        object Intermediate1 : Intermediate(1)
        object Intermediate2 : Intermediate(2)
        object Intermediate3 : Intermediate(3)
    }

    sealed class Advanced(subLevel: Int) : ContentLevel(3, subLevel) {
        object All : Advanced(0)
    }

    companion object : KoinComponent {
        /**
         * Keys are the level number as text, matching the first part of id, and each list starts
         * with its tier's All entry. The map is built on first access.
         */
        val contentLevels: Map<String, List<ContentLevel>> by lazy {
            mapOf(
                "1" to listOf(
                    Beginner.All,
                    Beginner.Beginner1,
                    Beginner.Beginner2,
                    Beginner.Beginner3,
                ),
                "2" to listOf(
                    Intermediate.All,
                    Intermediate.Intermediate1,
                    Intermediate.Intermediate2,
                    Intermediate.Intermediate3,
                ),
                "3" to listOf(
                    Advanced.All
                )
            )
        }
    }

    /**
     * Equality compares only ids, so any two levels with the same level and sub-level are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ContentLevel) this.id == other.id else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ContentLevel(level=$level, subLevel=$subLevel)"
    }
}
