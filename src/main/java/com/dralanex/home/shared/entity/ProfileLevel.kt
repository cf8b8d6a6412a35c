/*
 * Serializable profile level enum whose serial names and toString both give the lowercase constant
 * name.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProfileLevel {

    @SerialName("none")
    NONE,

    @SerialName("basic")
    BASIC,

    @SerialName("intermediate")
    INTERMEDIATE,

    @SerialName("advanced")
    ADVANCED;

    override fun toString(): String = name.lowercase()
}
