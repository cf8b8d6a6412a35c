package com.dralanex.home.view.benefitSlider

import androidx.compose.runtime.Composable
import com.dralanex.designsystem.theme.byWidthBreakpoint

/**
 * Picks the slider's value for the device class: phone, tablet or large tablet, as the width
 * breakpoint says; a class left out takes the value of the class below it.
 */
@Composable
fun <T> byBenefitSliderDeviceClass(phone: T, tablet: T = phone, largeTablet: T = tablet): T =
    byWidthBreakpoint(phone, tablet, largeTablet)
