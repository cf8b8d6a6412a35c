package com.dralanex.piano

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.uimanager.ThemedReactContext
import com.dralanex.home.shared.services.deeplink.DeepLinkService
import com.dralanex.piano.Bridges.SplashScreenBridge
import com.dralanex.piano.component.view.implementation.DralanexHomeViewManager
import org.koin.android.ext.android.inject

/**
 * The host's activity: shows the Dralanex root (`AppRoot`) through its view manager, dispatches its start
 * and hands the intent's URI to the deep-link handling; the splash plays over the first screen until the
 * home hides it. Activity results reach the bridges' listeners.
 */
class MainActivity : AppCompatActivity() {

    private val deepLinkService: DeepLinkService by inject()
    private val app get() = application as MainApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.reactContext.onHostResume(this)
        val homeViewManager = app.viewManagers.first { it is DralanexHomeViewManager }
        setContentView(homeViewManager.createView(1, ThemedReactContext(app.reactContext, this)))
        SplashScreenBridge.animateSplashScreen(this)
        start()
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        app.reactContext.onActivityResult(this, requestCode, resultCode, data)
    }

    private fun handleDeepLink(intent: Intent?) {
        intent?.dataString?.let { deepLinkService.handleDeepLink(it) }
    }
}
