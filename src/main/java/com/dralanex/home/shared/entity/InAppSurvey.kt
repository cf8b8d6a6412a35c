/*
 * Serializable survey with an id, a title and ordered slides.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class InAppSurvey(
    val id: String,
    val title: String,
    val slides: List<Slide>,
)
