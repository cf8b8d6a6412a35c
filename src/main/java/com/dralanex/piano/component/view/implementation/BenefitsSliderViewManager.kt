/*
 * Exposes the wrapper view to React Native as BenefitsSliderView. Each new instance fills its
 * parent, and the slider's two callbacks are declared as direct events that JavaScript receives as
 * props.
 */
package com.dralanex.piano.component.view.implementation

import android.widget.FrameLayout

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class BenefitsSliderViewManager(val context: ReactApplicationContext) :
    SimpleViewManager<BenefitsSliderViewWrapper>() {
    override fun getName() = "BenefitsSliderView"

    override fun createViewInstance(reactContext: ThemedReactContext): BenefitsSliderViewWrapper {
        return BenefitsSliderViewWrapper(reactContext).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        // Maps each event name that the wrapper passes to receiveEvent onto the prop name
        // JavaScript registers. The names must match those strings exactly.
        return MapBuilder.of(
            "onPageChange",
            MapBuilder.of("registrationName", "onPageChange"),
            "onContinueButtonClick",
            MapBuilder.of("registrationName", "onContinueButtonClick")
        ) as MutableMap<String, Any>
    }
}
