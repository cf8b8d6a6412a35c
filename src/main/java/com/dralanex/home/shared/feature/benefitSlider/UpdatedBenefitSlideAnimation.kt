/*
 * Animations a slide can play; Steps starts at frame 30, the others at 0.
 */
package com.dralanex.home.shared.feature.benefitSlider

enum class UpdatedBenefitSlideAnimation(
    val startFrame: Int = 0,
) {
    Steps(startFrame = 30),
    TrustedBy,
    FirstWeekCalendar,
}
