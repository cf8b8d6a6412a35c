/*
 * Serializable slide record pairing an id and title with its type.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class Slide(
    val id: String,
    val title: String,
    val slideType: SlideType,
)
