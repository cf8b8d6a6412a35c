package com.dralanex.home.product.smp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.ProductFlavor
import com.dralanex.home.shared.di.ModuleConfig
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.product.smp.SmpAction
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.product.smp.SmpEffect
import com.dralanex.home.shared.product.smp.SmpState
import com.dralanex.home.shared.services.OAuthActivityResultAttacher
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ModuleFactory
import com.dralanex.piano.component.HomePackage
import com.dralanex.piano.component.view.implementation.AppNavigationViewWrapper
import com.dralanex.piano.start
import com.facebook.react.bridge.ReactApplicationContext
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performScrollToNode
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
 * The device's browser is a stand-in ([answerSignInPage]); the app's own OAuth handler opens it.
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
        GlobalContext.get().get<AppConfigRepository>().apply {
            val url = System.getProperty(MainApplication.SERVER_URL_PROPERTY)!!.trimEnd('/')
            setBaseUrl(url); setLearnerJourneyBaseUrl(url); setSmpBaseUrl(url); setSmpReportBaseUrl(url); setSmpAuthBaseUrl(url); setHostOverrideBaseUrl(url)
            setOAuthCallbackHost(CALLBACK_HOST); setOAuthCallbackPath(CALLBACK_PATH)
        }
    }

    companion object {
        const val CALLBACK_HOST = "oauth"
        const val CALLBACK_PATH = "/callback"
        /** The Auth Tab's https redirect back to the app. */
        const val CALLBACK = "https://$CALLBACK_HOST$CALLBACK_PATH"
        /** A store reviewer's account: the app lands it on Home without a piano's setup. */
        const val REVIEWER = "smp.test+submission@vendor.example"

        private lateinit var activity: ComponentActivity

        /**
         * The SMP root in the app's own host view, started as AppRoot's start() starts the Dralanex one; the
         * OAuth handler gets the activity's results, as MainActivity attaches it.
         */
        fun launch(): Pair<ComponentActivity, SmpRoot> {
            val root = GlobalContext.get().get<SmpRoot>()
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
            activity = controller.get()
            GlobalContext.get().get<OAuthActivityResultAttacher>().attachActivityResult(activity.activityResultRegistry, activity)
            controller.start().postCreate(null).resume().visible()
            activity.setContentView(AppNavigationViewWrapper(activity) { SmpApp(root) })
            root.dispatch(SmpAction.Start)
            return activity to root
        }

        /**
         * The device's browser: takes the Auth Tab the app opened, signs in on its page as [email] and returns the
         * page's redirect to the activity, as the browser does; gives the page's address. (The server stand-in
         * serves its https page over plain HTTP.)
         */
        fun answerSignInPage(email: String? = null): String {
            val tab = shadowOf(activity).nextStartedActivity
            val address = tab.dataString!! + (email?.let { "&email=" + Uri.encode(it) } ?: "")
            val page = URL(address.replaceFirst("https:", "http:")).openConnection() as HttpURLConnection
            page.instanceFollowRedirects = false
            shadowOf(activity).receiveResult(tab, Activity.RESULT_OK, Intent().setData(Uri.parse(page.getHeaderField("Location"))))
            return tab.dataString!!
        }

        /** What a user does on Welcome: ticks both consents, starts and signs in; returns once the root holds the signed-in account. */
        fun signIn(compose: ComposeTestRule, host: AppHostRule, root: SmpRoot, email: String? = null) {
            waitUntil(host, "Welcome", compose) { root.state.value.nav.activeRoutes.firstOrNull() is SmpRoute.Welcome }
            compose.onNodeWithTag(WelcomeTestIds.checkboxPrivacy).performClick()
            compose.onNodeWithTag(WelcomeTestIds.checkboxTerms).performClick()
            compose.onNodeWithTag(WelcomeTestIds.buttonStartNow).performClick()
            waitUntil(host, "the sign-in page", compose) { shadowOf(activity).peekNextStartedActivity() != null }
            answerSignInPage(email)
            waitUntil(host, "signed in", compose) { root.state.value.auth is SmpAuth.LoggedIn && root.state.value.nav.activeRoutes.firstOrNull() !is SmpRoute.Welcome }
            // the sign-in's own telemetry opt-out set-up (default ALLOW) is done before the test goes on
            waitUntil(host, "telemetry set up", compose) { GlobalContext.get().get<TelemetryOptOutRepository>().optOutMode.value == TelemetryMode.ALLOW }
        }

        /**
         * Presses the control tagged [tag] (or [node]) once it shows, scrolled to in a list, and the home router is
         * not moving, as a user does.
         */
        fun tap(compose: ComposeTestRule, host: AppHostRule, tag: String) = tap(compose, host, hasTestTag(tag))

        fun tap(compose: ComposeTestRule, host: AppHostRule, node: SemanticsMatcher) {
            val router = GlobalContext.get().get<HomeRouterViewModel>()
            val lists = compose.onAllNodes(hasScrollToNodeAction())
            waitUntil(host, "${node.description} to press", compose) {
                val shown = compose.onAllNodes(node, true).fetchSemanticsNodes().isNotEmpty()
                if (!shown) lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(node) } }
                shown && !router.state.value.isNavigationInProgress
            }
            val control = compose.onAllNodes(node, true).onFirst()
            if (runCatching { control.assertIsDisplayed() }.isFailure) control.performScrollTo()
            compose.waitForIdle() // a list still scrolling takes a tap as a stop
            control.performClick()
        }

        /** Lets the app run (its compositions too, with [compose]) until [done]. */
        fun waitUntil(host: AppHostRule, what: String, compose: ComposeTestRule? = null, done: () -> Boolean) {
            repeat(80) { if (done()) return; host.settle(250); compose?.waitForIdle() }
            throw AssertionError("$what never happened")
        }
    }
}

/** The destination (screen and view model) on top of the root's stack. */
inline fun <reified D : SmpDestination> SmpRoot.top(): D? = instanceOf(state.value.nav.stack.entries.last().key) as? D
