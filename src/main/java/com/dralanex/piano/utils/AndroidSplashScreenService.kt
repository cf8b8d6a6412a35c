/*
 * Implements the shared splash-screen service by forwarding each hide call to SplashScreenBridge.
 */
package com.dralanex.piano.utils

import androidx.annotation.Keep
import com.dralanex.home.shared.services.SplashScreenService
import com.dralanex.piano.Bridges.SplashScreenBridge

@Keep
internal class AndroidSplashScreenService : SplashScreenService {
  override fun hide() = SplashScreenBridge.hideSplash()
}
