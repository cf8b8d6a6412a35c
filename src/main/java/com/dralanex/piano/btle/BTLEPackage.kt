/*
 * Registers the BTLEView view manager with React Native. The package supplies no native modules,
 * and each createViewManagers call builds a new BTLEViewManager for the given context.
 */
package com.dralanex.piano.btle

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class BTLEPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return Collections.emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(BTLEViewManager(reactContext))
    }
}
