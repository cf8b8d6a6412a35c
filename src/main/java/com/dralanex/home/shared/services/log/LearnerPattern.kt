/*
 * Pairs a regex with the index of the capture group it refers to.
 */
package com.dralanex.home.shared.services.log

internal data class LearnerPattern(
    val regex: Regex,
    val groupIndex: Int,
)
