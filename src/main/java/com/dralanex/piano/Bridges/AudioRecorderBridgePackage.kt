/*
 * Registers AudioRecorderBridge with React Native as a package with no view managers; each
 * createNativeModules call builds a new bridge with its default LogSubmitter.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

internal class AudioRecorderBridgePackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(AudioRecorderBridge(reactContext))
    }
}
