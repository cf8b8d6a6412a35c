/*
 * Registers the bridge with React Native: each createNativeModules call builds a new
 * Dralanex2Bridge, whose init replaces the shared callbacks and tracker, and the package adds no
 * view managers.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class Dralanex2BridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = mutableListOf<NativeModule>()
        val bridge = Dralanex2Bridge(reactContext)
        modules.add(bridge)
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
