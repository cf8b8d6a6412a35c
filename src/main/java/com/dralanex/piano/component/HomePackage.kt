/*
 * Creates the HomeBridge native module for React Native and also stores it on the shared
 * ModuleFactory, so code holding that factory reaches the same bridge instance that React uses.
 */
package com.dralanex.piano.component

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dralanex.piano.Bridges.HomeBridge
import com.dralanex.piano.ModuleFactory

class HomePackage(private val moduleFactory: ModuleFactory) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val homeBridge = HomeBridge(reactContext)
        // Each call replaces any bridge stored earlier.
        moduleFactory.homeBridge = homeBridge
        return listOf(homeBridge)
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

}
