/*
 * Converts a slider Info into the React event map carrying the current page and the page count.
 */
@file:JvmName("BenefitsSliderViewWrapperKt")

package com.dralanex.piano.component.view.implementation

import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap

import component.subscription.views.benefit.slider.model.Info

fun Info.toEvent(): WritableMap {
    return WritableNativeMap().apply {
        putInt("page", page)
        putInt("numberOfPages", numberOfPages)
    }
}
