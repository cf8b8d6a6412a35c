/*
 * Provides the DralanexHomeView component to React Native, creating one DralanexHomeViewWrapper
 * per instance and passing the funnel and offers props straight through to it.
 */
package com.dralanex.piano.component.view.implementation

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

internal class DralanexHomeViewManager : SimpleViewManager<DralanexHomeViewWrapper>() {

    override fun getName(): String {
        return "DralanexHomeView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): DralanexHomeViewWrapper {
        return DralanexHomeViewWrapper(reactContext)
    }

    /**
     * React Native calls these setters with null when a prop is unset or removed, and the wrapper
     * then receives that null.
     */
    @ReactProp(name = "funnel")
    fun setFunnel(view: DralanexHomeViewWrapper, value: String?) {
        view.setFunnel(value)
    }

    @ReactProp(name = "offers")
    fun setOffers(view: DralanexHomeViewWrapper, value: ReadableMap?) {
        view.setOffers(value)
    }
}
