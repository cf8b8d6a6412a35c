/*
 * Builds the Bluetooth connection stage's content lambdas once, as fields of a singleton object,
 * so every composition reuses the same instances. One lambda supplies the Wi-Fi connection
 * illustration for a BoxScope slot. Each of the nine preview states then gets three lambdas. The
 * first two are identical: each passes a preview data value from HardwareSetupPreviewData to
 * BluetoothConnectionScreen with an empty callback. The third runs the second inside a
 * CompositionLocalProvider that sets LocalIsTabletMode to true.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupIllustration
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_hardware_setup_connect_to_wifi

// Shared composable contents for the Bluetooth connection stage and its previews,
// each preview state once as is and once in tablet mode.
object `ComposableSingletons$BluetoothConnectionScreenKt` {
  /**
   * The BoxScope receiver means this can only be called inside a Box-like scope. It draws a fixed
   * resource and reads no state, so one shared instance works for every caller.
   */
  internal val `lambda$413308839`: @Composable BoxScope.() -> Unit = {
    SetupIllustration(HomeRes.drawable.illustration_hardware_setup_connect_to_wifi)
  }

  /**
   * The empty second argument turns any action the screen reports into a no-op in the preview.
   * Every screen lambda below follows the same pattern.
   */
  internal val `lambda$-1529696268`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionIdle, { })
  }

  internal val `lambda$1586731834`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionIdle, { })
  }

  /**
   * This wraps the separate, identically bodied lambda above rather than the one holding the first
   * idle screen. Only the wrapped content sees LocalIsTabletMode as true. The plain idle lambda
   * keeps whatever value the surrounding composition provides.
   */
  internal val `lambda$-639059974`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$1586731834`)
  }

  internal val `lambda$-627747440`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionConnecting, { })
  }

  internal val `lambda$334179286`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionConnecting, { })
  }

  internal val `lambda$-693651306`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$334179286`)
  }

  internal val `lambda$888592357`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionSuccess, { })
  }

  internal val `lambda$1228192747`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionSuccess, { })
  }

  internal val `lambda$-1630443733`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$1228192747`)
  }

  /**
   * From here on, each pair differs from its neighbours only in the preview value it passes.
   * Adding a state means adding a plain lambda, a second copy of it, and a tablet wrapper that
   * points at that copy.
   */
  internal val `lambda$-1866087118`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorNotEnabled, { })
  }

  internal val `lambda$-1252197512`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorNotEnabled, { })
  }

  internal val `lambda$1983538872`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$-1252197512`)
  }

  /**
   * This renders the same not-enabled error as the pair above, but with the loading variant of the
   * preview data.
   */
  internal val `lambda$293449384`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorNotEnabledWithLoading, { })
  }

  internal val `lambda$271831790`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorNotEnabledWithLoading, { })
  }

  internal val `lambda$1069473710`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$271831790`)
  }

  internal val `lambda$1336049603`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorFailed, { })
  }

  internal val `lambda$1219896649`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorFailed, { })
  }

  internal val `lambda$-578080631`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$1219896649`)
  }

  internal val `lambda$80554054`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorWithRetryLoading, { })
  }

  internal val `lambda$1484271500`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionErrorWithRetryLoading, { })
  }

  /**
   * The wrapper must name the lambda declared just above it. Pointing it at another state's lambda
   * would show the wrong state in tablet mode while the plain preview still looks correct.
   */
  internal val `lambda$-1276630324`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$1484271500`)
  }

  internal val `lambda$1070890975`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionPermissionsDenied, { })
  }

  internal val `lambda$1974235237`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionPermissionsDenied, { })
  }

  internal val `lambda$694922149`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$1974235237`)
  }

  internal val `lambda$-700760295`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionCheckingInitialWifiStatus, { })
  }

  internal val `lambda$-1746650465`: @Composable () -> Unit = {
    BluetoothConnectionScreen(HardwareSetupPreviewData.bluetoothConnectionCheckingInitialWifiStatus, { })
  }

  /**
   * This is the last tablet wrapper. It pairs with the checking-initial-Wi-Fi-status lambda two
   * entries above.
   */
  internal val `lambda$-1649371297`: @Composable () -> Unit = {
    CompositionLocalProvider(LocalIsTabletMode provides true, `lambda$-1746650465`)
  }
}
