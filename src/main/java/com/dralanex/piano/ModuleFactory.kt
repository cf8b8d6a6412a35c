/*
 * Builds the in-memory repositories and services that the home feature's Koin DI needs, then
 * starts that DI for one of two product flavors. Construction fixes the flavor and, in the init
 * block, writes environment, debug flag, base URLs and other settings into the app config
 * repository. initHomeDI passes a ModuleConfig holding these objects and the device locale to the
 * flavor's Modules initializer, then registers an AndroidSplashScreenService singleton. homeBridge
 * must be assigned before the host interface reads it.
 */
package com.dralanex.piano

import com.dralanex.home.di.AndroidMidiInfoService
import com.dralanex.home.di.Modules
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.Environment
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.ProductFlavor
import com.dralanex.home.shared.data.repository.appConfig.memory.MemoryAppConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.memory.MemoryTrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.data.repository.userInfo.memory.MemoryUserInfoRepository
import com.dralanex.home.shared.di.ModuleConfig
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.SplashScreenService
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.piano.Bridges.HomeBridge
import com.dralanex.piano.component.view.implementation.Dralanex1HostInterface
import com.dralanex.piano.utils.AndroidSplashScreenService
import org.koin.core.KoinApplication
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.util.Locale

class ModuleFactory(
    val isDebugMode: Boolean,
) {

    /**
     * It is read through the lambda given to Dralanex1HostInterface rather than captured once, so
     * it can be assigned after construction; a read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeBridge:HomeBridge

    /**
     * Each lazy value is created on first use and then shared, so every ModuleConfig built later
     * carries these same instances.
     */
    private val userInfoRepository: UserInfoRepository by lazy { MemoryUserInfoRepository() }
    private val appConfigRepository: AppConfigRepository by lazy { MemoryAppConfigRepository() }
    private val trainerConfigRepository: TrainerConfigRepository by lazy { MemoryTrainerConfigRepository() }
    private val hostInterface: HostInterface by lazy { Dralanex1HostInterface { homeBridge } }
    private val midiInfoService: MidiInfoService by lazy { AndroidMidiInfoService() }

    /**
     * SMP is chosen only when the SMP flavor's title equals "dralanex" ignoring case; any other
     * title gives DRALANEX.
     */
    private val flavor: AppConfigRepository.ProductFlavor =
        if ("dralanex".equals(ProductFlavor.SMP.title, ignoreCase = true)) ProductFlavor.SMP else ProductFlavor.DRALANEX

    /**
     * flavor must stay declared above this block, because Kotlin runs property initializers and
     * init blocks in source order.
     */
    init {
        // Save and load all product flavor specific configurations here
        appConfigRepository.setProductFlavor(flavor)
        appConfigRepository.setEnvironment(if (isDebugMode) Environment.DEVELOPMENT else Environment.PRODUCTION)
        appConfigRepository.setIsDebug(isDebugMode)
        // Lesson content and learner journey
        appConfigRepository.setBaseUrl("https://lesson-content.cdn.example")
        appConfigRepository.setLearnerJourneyBaseUrl("https://journey-api.example")
        // SMP
        appConfigRepository.setSmpBaseUrl("")
        appConfigRepository.setSmpReportBaseUrl("")
        appConfigRepository.setSmpAuthBaseUrl("")
        // OAuth
        appConfigRepository.setOAuthCallbackHost("")
        appConfigRepository.setOAuthCallbackPath("")
        // RevenueCat
        appConfigRepository.setRevenueCatApiKey("YOUR_REVENUECAT_API_KEY")

        // toLongOrNull returns null for text that is not a valid Long, and that case falls back to
        // 0.
        appConfigRepository.setWebSubscriptionGracePeriodMillis("172800000".toLongOrNull() ?: 0)
    }

    private fun getInjectedServices(): ModuleConfig.Injections {
        return ModuleConfig.Injections(
            userInfoRepository = userInfoRepository,
            appConfigRepository = appConfigRepository,
            trainerConfigRepository = trainerConfigRepository,
            midiInfoService = midiInfoService,
            hostInterface = hostInterface
        )
    }


    /**
     * This is a getter, so each read builds a new ModuleConfig from the current default Locale;
     * for locale en-US, deviceLocale is "en" and deviceLocaleTag is "en-US".
     */
    private val moduleConfig
        get() = ModuleConfig(
            deviceLocale = Locale.getDefault().language,
            deviceLocaleTag = Locale.getDefault().toLanguageTag(),
            injections = getInjectedServices()
        )

    fun initHomeDI(koinApplication: KoinApplication){
        if (flavor == ProductFlavor.SMP) {
            Modules.initHomeDISMP(
                config = moduleConfig,
                koinApplication = koinApplication
            )
        } else {
            Modules.initHomeDIDralanex(
                config = moduleConfig,
                koinApplication = koinApplication
            )
        }

        // loadKoinModules adds to the global Koin context, not to the koinApplication argument, so
        // global Koin must already be started; single creates one shared
        // AndroidSplashScreenService on first request.
        loadKoinModules(module {
            single<SplashScreenService> { AndroidSplashScreenService() }
        })
    }
}
