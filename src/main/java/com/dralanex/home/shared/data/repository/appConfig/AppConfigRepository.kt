/*
 * Declares the app's runtime configuration. Each setting is exposed as a read-only StateFlow, so
 * readers get its current value and can follow later changes, and has a matching setter. Several
 * settings also offer a FlowAdapter next to their StateFlow. The nested enums name the
 * environments, product flavors, build types and app variants that these settings choose between.
 */
package com.dralanex.home.shared.data.repository.appConfig

import com.dralanex.home.shared.platform.FlowAdapter

import kotlinx.coroutines.flow.StateFlow

/**
 * Extends DebugModeProvider, so code that needs only the debug flag can depend on that narrower
 * interface instead of the full configuration.
 */
interface AppConfigRepository : DebugModeProvider {
    val environmentFlowAdapter: FlowAdapter<Environment>
    val environment: StateFlow<Environment>

    val baseUrl: StateFlow<String>
    val revenueCatApiKey: StateFlow<String>

    val oAuthCallbackHost: StateFlow<String>
    val oAuthCallbackPath: StateFlow<String>

    val productFlavorFlowAdapter: FlowAdapter<ProductFlavor>
    val productFlavor: StateFlow<ProductFlavor>

    val smpBaseUrl: StateFlow<String>
    val smpAuthBaseUrl: StateFlow<String>
    val smpReportBaseUrl: StateFlow<String>

    val learnerJourneyBaseUrl: StateFlow<String>

    /**
     * Null by default. When set (the start's server setting), it replaces the hosts written in code:
     * the web subscription and test-auth API, the update forcer and the benefit-slider assets.
     */
    val hostOverrideBaseUrl: StateFlow<String?>

    /**
     * Redeclared from DebugModeProvider; setIsDebug is the writer for this flag.
     */
    override val isDebug: StateFlow<Boolean>

    val isStressTestEnabled: StateFlow<Boolean>

    val freddieReleaseTagFlowAdapter: FlowAdapter<String>
    val freddieReleaseTag: StateFlow<String>

    val isReleaseTagUpdaterEnabled: StateFlow<Boolean>

    val releaseTagUpdatePeriodFlowAdapter: FlowAdapter<Int>
    val releaseTagUpdatePeriod: StateFlow<Int>

    val isNavDebugOverlayVisible: StateFlow<Boolean>

    val showContentId: StateFlow<Boolean>

    val isSandbox: StateFlow<Boolean>

    /**
     * Held as an ExperimentsState, so readers can tell an unloaded or failed fetch from loaded
     * values. setExperiments takes only the map of loaded values.
     */
    val experiments: StateFlow<ExperimentsState>

    val webSubscriptionGracePeriodMillis: StateFlow<Long>
    fun setIsDebug(isDebug: Boolean)
    fun setEnvironment(environment: Environment)
    fun setRevenueCatApiKey(key: String)
    fun setOAuthCallbackHost(host: String)
    fun setOAuthCallbackPath(path: String)
    fun setSmpBaseUrl(baseUrl: String)
    fun setSmpAuthBaseUrl(baseUrl: String)
    fun setSmpReportBaseUrl(baseUrl: String)
    fun setLearnerJourneyBaseUrl(baseUrl: String)
    fun setHostOverrideBaseUrl(baseUrl: String?)
    fun setBaseUrl(baseUrl: String)
    fun setStressTestMode(isEnabled: Boolean)
    fun setFreddieReleaseTag(freddieReleaseTag: String)
    fun setReleaseTagUpdaterEnabled(enabled: Boolean)
    fun setReleaseTagUpdatePeriod(seconds: Int)
    fun setNavDebugOverlayVisible(enabled: Boolean)
    fun setShowContentId(showContentId: Boolean)
    fun setProductFlavor(productFlavor: ProductFlavor)
    fun setSandboxMode(isSandbox: Boolean)
    fun setExperiments(experiments: Map<String, Any>)
    fun setWebSubscriptionGracePeriodMillis(millis: Long)

    enum class Environment { DEVELOPMENT, PRODUCTION, STAGING }
    /**
     * title holds the lower-case name of each flavor.
     */
    enum class ProductFlavor(val title: String) { DRALANEX("dralanex"), SMP("smp") }

    enum class BuildType { DEBUG, DEVELOPMENT, RELEASE }

    /** The app product a debug build is set to act as; one per [ProductFlavor]. */
    enum class AppVariant { DRALANEX, SMP }
}
