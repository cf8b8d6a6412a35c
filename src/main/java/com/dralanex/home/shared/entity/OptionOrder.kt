/*
 * Sealed serializable type with exactly two singleton cases, AsProvided and Shuffled.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class OptionOrder {
    @Serializable
    data object AsProvided : OptionOrder()

    @Serializable
    data object Shuffled : OptionOrder()
}
