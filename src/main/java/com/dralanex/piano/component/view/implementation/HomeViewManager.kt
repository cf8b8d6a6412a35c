/*
 * Exposes a native Android view to React Native under the name "HomeView". Each instance is a
 * HomeViewWrapper that fills its parent. The "config" prop from JavaScript is turned into a
 * HomeRouter.Config and passed to that wrapper. No custom events are sent back.
 */
package com.dralanex.piano.component.view.implementation

import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dralanex.home.shared.ui.router.HomeRouter

class HomeViewManager(
    val context: ReactApplicationContext,
) : SimpleViewManager<HomeViewWrapper>() {

    /**
     * JavaScript code refers to this component by this name.
     */
    override fun getName() = "HomeView"

    override fun createViewInstance(reactContext: ThemedReactContext) =
        HomeViewWrapper(reactContext)
            .apply {
                // Makes the wrapper fill its parent in both directions.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }

    /**
     * Returns no entries, so this view declares no direct events for JavaScript.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return emptyMap()
    }

    @ReactProp(name = "config")
    fun setConfig(view: HomeViewWrapper, config: ReadableMap) {
        // Runs each time the prop is set. It copies the two keys from the JavaScript map into a
        // new config for the wrapper.
        view.setConfig(
            config = HomeRouter.Config(
                initialDeepLink = config.getString("initialDeepLink"),
                isFunnelLesson = config.getBoolean("isFunnelLesson")
            )
        )
    }

}
