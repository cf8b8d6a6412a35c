package com.dralanex.piano

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.facebook.react.uimanager.ThemedReactContext
import com.dralanex.home.shared.product.AppNavigationModuleAdapter
import com.dralanex.home.shared.services.OAuthActivityResultAttacher
import com.dralanex.home.shared.services.SplashScreenService
import com.dralanex.piano.Bridges.SplashScreenBridge
import com.dralanex.piano.component.view.implementation.DralanexHomeViewManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * The host's activity: shows the Dralanex root (`AppRoot`) through its view manager, dispatches its start
 * and hands the intent's URI to the flavour's inbound-URI router (an OAuth redirect first, then deep links);
 * the splash plays over the first screen until the home hides it. Activity results reach the bridges' listeners.
 */
class MainActivity : AppCompatActivity() {

    private val app get() = application as MainApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.reactContext.onHostResume(this)
        // The OAuth sign-in's browser result comes back through this activity
        get<OAuthActivityResultAttacher>().attachActivityResult(activityResultRegistry, this)
        val homeViewManager = app.viewManagers.first { it is DralanexHomeViewManager }
        setContentView(homeViewManager.createView(1, ThemedReactContext(app.reactContext, this)))
        SplashScreenBridge.animateSplashScreen(this)
        // The host's part of the splash: it goes once the home's splash state says so
        lifecycleScope.launch {
            AppNavigationModuleAdapter.splashScreenViewModel.state.first { !it.isSplashVisible }
            get<SplashScreenService>().hide()
        }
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
        intent?.dataString?.let { AppNavigationModuleAdapter.inboundUriRouter.dispatch(it) }
    }
}
