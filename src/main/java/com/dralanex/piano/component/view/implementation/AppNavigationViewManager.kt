/*
 * Provides the AppNavigationView component to React Native. Every instance is a new
 * AppNavigationViewWrapper given full-size FrameLayout parameters. Because only the context is
 * passed, each wrapper shows its default DSLoadingIndicator content.
 */
package com.dralanex.piano.component.view.implementation

import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class AppNavigationViewManager(val context: ReactApplicationContext) :
    SimpleViewManager<AppNavigationViewWrapper>() {

    override fun getName(): String {
        return "AppNavigationView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): AppNavigationViewWrapper {
        return AppNavigationViewWrapper(reactContext).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
