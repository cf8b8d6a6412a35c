/*
 * Stores eight composable lambdas as top-level vals, each drawing BenefitSliderView with a state
 * from previewState and an empty callback. Each lambda is created once and the same instance is
 * shared by every reader.
 */
package com.dralanex.home.view.benefitSlider

import androidx.compose.runtime.Composable

/**
 * Indices run 0 to 3 twice, so previews 1 and 5, 2 and 6, and so on ask previewState for the same
 * state.
 */
internal val benefitSliderPreview1: @Composable () -> Unit = { BenefitSliderView(state = previewState(0), {}) }

internal val benefitSliderPreview2: @Composable () -> Unit = { BenefitSliderView(state = previewState(1), {}) }

internal val benefitSliderPreview3: @Composable () -> Unit = { BenefitSliderView(state = previewState(2), {}) }

internal val benefitSliderPreview4: @Composable () -> Unit = { BenefitSliderView(state = previewState(3), {}) }

internal val benefitSliderPreview5: @Composable () -> Unit = { BenefitSliderView(state = previewState(0), {}) }

internal val benefitSliderPreview6: @Composable () -> Unit = { BenefitSliderView(state = previewState(1), {}) }

internal val benefitSliderPreview7: @Composable () -> Unit = { BenefitSliderView(state = previewState(2), {}) }

internal val benefitSliderPreview8: @Composable () -> Unit = { BenefitSliderView(state = previewState(3), {}) }
