/*
 * Supplies MixpanelBridge to React Native. The token and server URL given to this package at
 * construction are passed into every module it creates, so one package instance configures each
 * bridge it builds. The package contributes no view managers.
 */
package com.dralanex.piano.Bridges

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class MixpanelBridgePackage(private val mixpanelToken: String, private val serverURL: String) :
    ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(MixpanelBridge(reactContext, mixpanelToken, serverURL))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return Collections.emptyList()
    }
}
