package com.dralanex.home.product.smp

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.activity.ComponentActivity
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.ProductFlavor
import com.dralanex.home.shared.di.ModuleConfig
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.InboundUriRouter
import com.dralanex.home.shared.product.smp.SmpAction
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.product.smp.SmpEffect
import com.dralanex.home.shared.product.smp.SmpState
import com.dralanex.home.shared.services.OAuthCallback
import com.dralanex.home.shared.services.OAuthSessionEvent
import com.dralanex.home.shared.services.OAuthSessionHandler
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ModuleFactory
import com.dralanex.piano.component.HomePackage
import com.dralanex.piano.component.view.implementation.AppNavigationViewWrapper
import com.dralanex.piano.start
import com.facebook.react.bridge.ReactApplicationContext
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dralanex.home.shared.product.smp.SmpAuth
import com.dralanex.home.shared.product.smp.SmpRoute
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository
import com.dralanex.home.shared.data.api.telemetry.TelemetryMode

typealias SmpRoot = AppNavigationViewModel<SmpState, SmpDestination, SmpAction, SmpEffect>

/**
 * The app's start (MainApplication's) for the SMP flavour, which ModuleFactory's flavour check never picks:
 * `start(context)`, the home packages on the host's context, then ModuleFactory.initHomeDI with SMP chosen,
 * the base URLs pointed at the server stand-in and the OAuth callback set (ModuleFactory leaves it empty).
 */
class SmpHostApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        start(this)
        val factory = ModuleFactory(isDebugMode = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        ModuleFactory::class.java.getDeclaredField("flavor").apply { isAccessible = true }.set(factory, ProductFlavor.SMP)
        val config = ModuleFactory::class.java.getDeclaredMethod("getModuleConfig").apply { isAccessible = true }.invoke(factory) as ModuleConfig
        config.injections.appConfigRepository!!.setProductFlavor(ProductFlavor.SMP)
        HomePackage(factory).createNativeModules(ReactApplicationContext(this))
        factory.initHomeDI(GlobalContext.getKoinApplicationOrNull()!!)
        // The browser is a device: it opens the sign-in page the app asks for and hands the page's redirect
        // back to the app's inbound-URI router, as the OS does with the redirect intent.
        loadKoinModules(module { single<OAuthSessionHandler> { Browser } })
        GlobalContext.get().get<AppConfigRepository>().apply {
            val url = System.getProperty(MainApplication.SERVER_URL_PROPERTY)!!.trimEnd('/')
            setBaseUrl(url); setLearnerJourneyBaseUrl(url); setSmpBaseUrl(url); setSmpReportBaseUrl(url); setSmpAuthBaseUrl(url); setHostOverrideBaseUrl(url)
            setOAuthCallbackHost(CALLBACK_HOST); setOAuthCallbackPath(CALLBACK_PATH)
        }
    }

    object Browser : OAuthSessionHandler {
        @Volatile var opened: String? = null
        override fun launch(authorizationUrl: String, callback: OAuthCallback, listener: (OAuthSessionEvent) -> Unit) {
            opened = authorizationUrl
            thread {
                val page = URL(authorizationUrl).openConnection() as HttpURLConnection
                page.instanceFollowRedirects = false
                val redirect = page.getHeaderField("Location")
                GlobalContext.get().get<InboundUriRouter>().dispatch(redirect)
            }
        }
        override fun cancelActiveSession() = Unit
    }

    companion object {
        const val CALLBACK_HOST = "oauth"
        const val CALLBACK_PATH = "/callback"
        const val CALLBACK = "pianosphere://oauth/callback"

        /** The SMP root in the app's own host view, started as AppRoot's start() starts the Dralanex one. */
        fun launch(): Pair<ComponentActivity, SmpRoot> {
            val root = GlobalContext.get().get<SmpRoot>()
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContentView(AppNavigationViewWrapper(activity) { SmpApp(root) })
            root.dispatch(SmpAction.Start)
            return activity to root
        }

        /** What a user does on Welcome: ticks both consents and starts; returns once the root holds the signed-in account. */
        fun signIn(compose: ComposeTestRule, host: AppHostRule, root: SmpRoot) {
            waitUntil(host, "Welcome") { root.state.value.nav.activeRoutes.firstOrNull() is SmpRoute.Welcome }
            compose.onNodeWithTag(WelcomeTestIds.checkboxPrivacy).performClick()
            compose.onNodeWithTag(WelcomeTestIds.checkboxTerms).performClick()
            compose.onNodeWithTag(WelcomeTestIds.buttonStartNow).performClick()
            waitUntil(host, "signed in") { root.state.value.auth is SmpAuth.LoggedIn && root.state.value.nav.activeRoutes.firstOrNull() !is SmpRoute.Welcome }
            // the sign-in's own telemetry opt-out set-up (default ALLOW) is done before the test goes on
            waitUntil(host, "telemetry set up") { GlobalContext.get().get<TelemetryOptOutRepository>().optOutMode.value == TelemetryMode.ALLOW }
        }

        fun waitUntil(host: AppHostRule, what: String, done: () -> Boolean) {
            repeat(80) { if (done()) return; host.settle(250) }
            throw AssertionError("$what never happened")
        }
    }
}

/** The destination (screen and view model) on top of the root's stack. */
inline fun <reified D : SmpDestination> SmpRoot.top(): D? = instanceOf(state.value.nav.stack.entries.last().key) as? D
