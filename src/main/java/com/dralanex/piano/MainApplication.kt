package com.dralanex.piano

import android.app.Application
import android.content.pm.ApplicationInfo
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.services.log.LogPublisher
import com.dralanex.home.util.HomeSharedLoggingBridge
import com.dralanex.home.util.SolsaniaLogcatBridge
import com.dralanex.piano.Bridges.AssessmentPageBridge
import com.dralanex.piano.Bridges.AudioRecorderBridgePackage
import com.dralanex.piano.Bridges.DebugLoginBridge
import com.dralanex.piano.Bridges.Dralanex2BridgePackage
import com.dralanex.piano.Bridges.FabricBridgePackage
import com.dralanex.piano.Bridges.MidiProcessorPackage
import com.dralanex.piano.Bridges.MixpanelBridgePackage
import com.dralanex.piano.Bridges.SplashScreenBridgePackage
import com.dralanex.piano.Bridges.StoreReviewPackage
import com.dralanex.piano.btle.BTLEPackage
import com.dralanex.piano.component.BenefitsSliderPackage
import com.dralanex.piano.component.HomePackage
import com.dralanex.piano.component.view.implementation.AppNavigationViewManager
import org.koin.core.context.GlobalContext

/**
 * The app's start: the trainer and shared setup (`start`), then the home feature's Koin modules, with the
 * packages' native modules created on the host's context so that `ModuleFactory.homeBridge` is set before
 * the host interface is called.
 */
class MainApplication : Application() {

    lateinit var reactContext: ReactApplicationContext
        private set
    lateinit var nativeModules: List<NativeModule>
        private set
    lateinit var viewManagers: List<ViewManager<*, *>>
        private set

    override fun onCreate() {
        super.onCreate()
        // The home's and the trainer's logs reach logcat
        LogPublisher(HomeSharedLoggingBridge())
        SolsaniaLogcatBridge()
        start(this)
        val moduleFactory = ModuleFactory(isDebugMode = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        reactContext = ReactApplicationContext(this)
        val packages: List<ReactPackage> = listOf(
            HomePackage(moduleFactory), Dralanex2BridgePackage(), MidiProcessorPackage(), SplashScreenBridgePackage(),
            AudioRecorderBridgePackage(), StoreReviewPackage(), FabricBridgePackage(), BenefitsSliderPackage(), BTLEPackage(),
            // Mixpanel's project token and server are settings; without them the SDK keeps its default endpoint
            MixpanelBridgePackage(System.getProperty(MIXPANEL_TOKEN_PROPERTY, ""), System.getProperty(SERVER_URL_PROPERTY, "")),
        )
        // The bridges and the view manager that no package lists are registered beside the packages' own
        nativeModules = packages.flatMap { it.createNativeModules(reactContext) } +
            listOf(AssessmentPageBridge(reactContext), DebugLoginBridge(reactContext))
        moduleFactory.initHomeDI(GlobalContext.getKoinApplicationOrNull()!!)
        viewManagers = packages.flatMap { it.createViewManagers(reactContext) } + productViewManagers() +
            AppNavigationViewManager(reactContext)
        pointAtServer(GlobalContext.get().get())
    }

    /**
     * The setting `dralanex.server.url` (a system property), when given, replaces ModuleFactory's base URLs and
     * the hosts written in code (web subscription, test auth, update forcer, benefit-slider assets).
     */
    private fun pointAtServer(appConfigRepository: AppConfigRepository) {
        val url = System.getProperty(SERVER_URL_PROPERTY)?.trimEnd('/') ?: return
        appConfigRepository.setBaseUrl(url)
        appConfigRepository.setLearnerJourneyBaseUrl(url)
        appConfigRepository.setSmpBaseUrl(url)
        appConfigRepository.setSmpReportBaseUrl(url)
        appConfigRepository.setSmpAuthBaseUrl(url)
        appConfigRepository.setHostOverrideBaseUrl(url)
    }

    companion object {
        const val SERVER_URL_PROPERTY = "dralanex.server.url"
        const val MIXPANEL_TOKEN_PROPERTY = "mixpanel.token"
    }
}
