/*
 * Registers the splash screen bridge with React Native. Each createNativeModules call builds one
 * new SplashScreenBridge bound to the given context, and the package supplies no view managers.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Arrays
import java.util.Collections

class SplashScreenBridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            Arrays.asList<NativeModule>(SplashScreenBridge(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
            Collections.emptyList()
}
