/*
 * Registers the benefits slider with React Native by adding one view manager, created with the
 * application context, and no native modules.
 */
package com.dralanex.piano.component

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dralanex.piano.component.view.implementation.BenefitsSliderViewManager

import java.util.Collections

class BenefitsSliderPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // Empty because the package exposes only a view and no module methods.
        return Collections.emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(BenefitsSliderViewManager(reactContext))
    }
}
