/*
 * Holds reusable composable lambdas that draw the setup-complete illustration and render
 * WifiIsConnectedScreen with fixed states and a handler that ignores actions. Two states are used,
 * the default WifiIsConnectedState() and WifiIsConnectedState(false, true), each once directly and
 * once wrapped so LocalIsTabletMode is true. Each tablet wrapper passes an earlier lambda as
 * content, so that lambda must be declared above it, since object properties initialize in
 * declaration order.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupIllustration
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedAction
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedState
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_hardware_setup_setup_complete

internal object `ComposableSingletons$WifiIsConnectedScreenKt` {
  internal val `lambda$-1829396933`: @Composable (BoxScope.() -> Unit) =
      @Composable {
        SetupIllustration(HomeRes.drawable.illustration_hardware_setup_setup_complete)
      }

  internal val `lambda$523836363`: @Composable (() -> Unit) =
      @Composable {
        // remember keeps one handler instance across recompositions, so the screen gets a stable
        // callback.
        WifiIsConnectedScreen(WifiIsConnectedState(), remember {
            { _: WifiIsConnectedAction ->
              Unit}
        })
      }

  internal val `lambda$-177604655`: @Composable (() -> Unit) =
      @Composable {
        WifiIsConnectedScreen(WifiIsConnectedState(), remember {
            { _: WifiIsConnectedAction ->
              Unit}
        })
      }

  internal val `lambda$-457673967`: @Composable (() -> Unit) =
      @Composable {
        // Only composables reading LocalIsTabletMode inside this content see true.
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$-177604655`)
      }

  internal val `lambda$335004234`: @Composable (() -> Unit) =
      @Composable {
        // The handler discards every action, so user input changes nothing here.
        WifiIsConnectedScreen(WifiIsConnectedState(false, true), remember {
            { _: WifiIsConnectedAction ->
              Unit}
        })
      }

  internal val `lambda$-532356720`: @Composable (() -> Unit) =
      @Composable {
        WifiIsConnectedScreen(WifiIsConnectedState(false, true), remember {
            { _: WifiIsConnectedAction ->
              Unit}
        })
      }

  internal val `lambda$1536818768`: @Composable (() -> Unit) =
      @Composable {
        CompositionLocalProvider(LocalIsTabletMode provides true, content = `lambda$-532356720`)
      }
}
