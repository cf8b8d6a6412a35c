/*
 * Holds the app's runtime configuration entirely in memory, one MutableStateFlow per setting, each
 * exposed as a read-only StateFlow and changed through a matching setter. Every value starts at a
 * fixed default and nothing is loaded or saved here, so settings last only as long as this
 * instance. Most setters just replace the current value. setExperiments instead turns a loosely
 * typed map into an ExperimentsState, and the grace-period setter ignores values that are not
 * positive. The FlowAdapter properties wrap four of the flows and build a new adapter on a fresh
 * MainScope on every read.
 */
package com.dralanex.home.shared.data.repository.appConfig.memory

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.Environment
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.ProductFlavor
import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.platform.FlowAdapter
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MemoryAppConfigRepository : AppConfigRepository {
    private val mutableIsDebug = MutableStateFlow(false)
    private val mutableExperiments = MutableStateFlow<ExperimentsState>(ExperimentsState.Initial)
    private val mutableFreddieReleaseTag = MutableStateFlow("")
    private val mutableShowContentId = MutableStateFlow(false)
    private val mutableIsSandbox = MutableStateFlow(false)
    /**
     * The period is kept in seconds: 15 * 60 = 900, so fifteen minutes until a setter replaces it.
     */
    private val mutableReleaseTagUpdatePeriod = MutableStateFlow(15 * 60)
    private val mutableReleaseTagUpdaterEnabled = MutableStateFlow(false)
    private val mutableEnvironment = MutableStateFlow(Environment.DEVELOPMENT)
    private val mutableBaseURL = MutableStateFlow("")
    private val mutableLearnerJourneyBaseURL = MutableStateFlow("")
    private val mutableSmpBaseURL: MutableStateFlow<String> = MutableStateFlow("")
    private val mutableSmpReportBaseURL: kotlinx.coroutines.flow.MutableStateFlow<String> = MutableStateFlow("")
    private val mutableSmpAuthBaseURL: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * This is the only nullable setting: it starts as null, and setHostOverrideBaseUrl can set it
     * back to null.
     */
    private val mutableHostOverrideBaseURL = MutableStateFlow<String?>(null)
    private val mutableOAuthCallbackHost: kotlinx.coroutines.flow.MutableStateFlow<String> = MutableStateFlow("")
    private val mutableOAuthCallbackPath: kotlinx.coroutines.flow.MutableStateFlow<String> = MutableStateFlow("")
    private val mutableProductFlavor = MutableStateFlow(ProductFlavor.DRALANEX)
    private val mutableStressTestMode = MutableStateFlow(false)
    private val mutableRevenueCatApiKey = MutableStateFlow("")
    // Default grace period: 48 hours in milliseconds
    private val mutableWebSubscriptionGracePeriodMillis = MutableStateFlow(TWO_DAYS_IN_MILLIS)
    private val mutableIsNavDebugOverlayVisible = MutableStateFlow(false)

    /**
     * asStateFlow gives callers a view they can observe but not write to. Each access makes a new
     * wrapper, but every wrapper reads the same backing state.
     */
    override val isDebug: StateFlow<Boolean>
        get() = mutableIsDebug.asStateFlow()

    /**
     * An update whose lambda ignores the old value acts as a plain assignment. As with any
     * StateFlow, collectors are only notified when the new value differs from the current one.
     */
    override fun setIsDebug(isDebug: Boolean) {
        mutableIsDebug.update { isDebug }
    }

    override val experiments: StateFlow<ExperimentsState>
        get() = mutableExperiments.asStateFlow()

    /**
     * The whole incoming map is logged at info level before it is interpreted, so anything in it
     * appears in the log.
     */
    override fun setExperiments(experiments: Map<String, Any>) {
        Log.i("AppConfigRepository", "Setting experiments: $experiments")

        // A missing or non-String "loadingStatus" becomes null and falls through to the else
        // branch below.
        val loadingStatus = experiments["loadingStatus"] as? String
        // Falls back to "Unknown error" when "error" is missing or not a String. Both error
        // branches share this message.
        val errorMessage = experiments["error"] as? String ?: "Unknown error"

        // Example: {"loadingStatus": "DONE", "error": "x"} matches no known status and yields
        // Error with the message "Unknown loading status: DONE, error: x".
        val experimentsState = when (loadingStatus) {
            "FETCHING" -> ExperimentsState.Loading
            "FETCHING_SUCCESS" -> @Suppress("UNCHECKED_CAST")
            // The cast only checks that "data" is a Map, not the types of its keys or values. A
            // missing or non-Map "data" gives Success(emptyMap()). For example, {"loadingStatus":
            // "FETCHING_SUCCESS"} alone yields an empty success.
            ExperimentsState.Success(experiments["data"] as? Map<String, Any> ?: emptyMap())

            "FETCHING_ERROR" -> ExperimentsState.Error(Exception(errorMessage))
            else -> ExperimentsState.Error(Exception("Unknown loading status: $loadingStatus, error: $errorMessage"))
        }

        mutableExperiments.update { experimentsState }
    }

    override val freddieReleaseTag: StateFlow<String>
        get() = mutableFreddieReleaseTag.asStateFlow()

    override fun setFreddieReleaseTag(freddieReleaseTag: String) {
        // Assigning value directly has the same effect as the update calls used by the other
        // setters.
        mutableFreddieReleaseTag.value = freddieReleaseTag
    }

    override val releaseTagUpdatePeriod: StateFlow<Int>
        get() = mutableReleaseTagUpdatePeriod

    override val showContentId: StateFlow<Boolean>
        get() = mutableShowContentId.asStateFlow()

    override fun setShowContentId(showContentId: Boolean) {
        mutableShowContentId.update { showContentId }
    }

    override val isSandbox: StateFlow<Boolean>
        get() = mutableIsSandbox.asStateFlow()

    override fun setSandboxMode(isSandbox: Boolean) {
        mutableIsSandbox.update { isSandbox }
    }

    /**
     * Any Int is stored as given, including zero or negative values. Readers of
     * releaseTagUpdatePeriod and its adapter see the new number immediately.
     */
    override fun setReleaseTagUpdatePeriod(seconds: Int) {
        mutableReleaseTagUpdatePeriod.update { seconds }
    }

    override val isReleaseTagUpdaterEnabled: StateFlow<Boolean>
        get() =
        mutableReleaseTagUpdaterEnabled.asStateFlow()

    override fun setReleaseTagUpdaterEnabled(enabled: Boolean) {
        mutableReleaseTagUpdaterEnabled.update { enabled }
    }

    override val environment: StateFlow<Environment>
        get() = mutableEnvironment.asStateFlow()

    /**
     * Environment starts as DEVELOPMENT until this is called.
     */
    override fun setEnvironment(environment: Environment) {
        mutableEnvironment.update { environment }
    }

    override val baseUrl: StateFlow<String>
        get() = mutableBaseURL.asStateFlow()

    override fun setBaseUrl(baseUrl: String) {
        mutableBaseURL.update { baseUrl }
    }

    override val learnerJourneyBaseUrl: StateFlow<String>
        get() = mutableLearnerJourneyBaseURL.asStateFlow()

    override fun setLearnerJourneyBaseUrl(baseUrl: String) {
        mutableLearnerJourneyBaseURL.update { baseUrl }
    }

    override val smpBaseUrl: StateFlow<String>
        get() = mutableSmpBaseURL.asStateFlow()

    override fun setSmpBaseUrl(baseUrl: String) {
        mutableSmpBaseURL.update { baseUrl }
    }

    override val smpReportBaseUrl: StateFlow<String>
        get() = mutableSmpReportBaseURL.asStateFlow()

    override fun setSmpReportBaseUrl(baseUrl: String) {
        mutableSmpReportBaseURL.update { baseUrl }
    }

    override val smpAuthBaseUrl: StateFlow<String>
        get() = mutableSmpAuthBaseURL.asStateFlow()

    override fun setSmpAuthBaseUrl(baseUrl: String) {
        mutableSmpAuthBaseURL.update { baseUrl }
    }

    override val hostOverrideBaseUrl: StateFlow<String?>
        get() = mutableHostOverrideBaseURL.asStateFlow()

    /**
     * Passing null clears any override and restores the starting state.
     */
    override fun setHostOverrideBaseUrl(baseUrl: String?) {
        mutableHostOverrideBaseURL.update { baseUrl }
    }

    override val oAuthCallbackHost: StateFlow<String>
        get() = mutableOAuthCallbackHost.asStateFlow()

    override fun setOAuthCallbackHost(host: String) {
        mutableOAuthCallbackHost.update { host }
    }

    override val oAuthCallbackPath: StateFlow<String>
        get() = mutableOAuthCallbackPath.asStateFlow()

    override fun setOAuthCallbackPath(path: String) {
        mutableOAuthCallbackPath.update { path }
    }

    override val productFlavor: StateFlow<ProductFlavor>
        get() = mutableProductFlavor.asStateFlow()

    override fun setProductFlavor(productFlavor: ProductFlavor) {
        mutableProductFlavor.update { productFlavor }
    }

    override val isStressTestEnabled: StateFlow<Boolean>
        get() = mutableStressTestMode.asStateFlow()

    override fun setStressTestMode(isEnabled: Boolean) {
        mutableStressTestMode.update { isEnabled }
    }

    override val revenueCatApiKey: StateFlow<String>
        get() = mutableRevenueCatApiKey.asStateFlow()

    /**
     * The key is held only in memory and handed to any observer of revenueCatApiKey.
     */
    override fun setRevenueCatApiKey(key: String) {
        mutableRevenueCatApiKey.update { key }
    }

    override val webSubscriptionGracePeriodMillis: StateFlow<Long>
        get() =
        mutableWebSubscriptionGracePeriodMillis.asStateFlow()

    /**
     * Only positive values are accepted. Zero or a negative number is dropped silently and the
     * previous value stays, which is 172,800,000 ms at first.
     */
    override fun setWebSubscriptionGracePeriodMillis(millis: Long) {
        if (millis > 0) {
            mutableWebSubscriptionGracePeriodMillis.update { millis }
        }
    }

    override val isNavDebugOverlayVisible: StateFlow<Boolean>
        get() = mutableIsNavDebugOverlayVisible.asStateFlow()

    override fun setNavDebugOverlayVisible(enabled: Boolean) {
        mutableIsNavDebugOverlayVisible.update { enabled }
    }

    /**
     * Each read creates a new MainScope and a new FlowAdapter over the same StateFlow. Two reads
     * therefore return two separate adapter objects rather than a shared one.
     */
    override val freddieReleaseTagFlowAdapter: FlowAdapter<String>
        get() =
        FlowAdapter(MainScope(), freddieReleaseTag)

    override val environmentFlowAdapter: FlowAdapter<Environment>
        get() =
        FlowAdapter(MainScope(), environment)

    override val productFlavorFlowAdapter: FlowAdapter<ProductFlavor>
        get() =
        FlowAdapter(MainScope(), productFlavor)

    /**
     * Like the other adapters, this wraps releaseTagUpdatePeriod, so it emits seconds.
     */
    override val releaseTagUpdatePeriodFlowAdapter: FlowAdapter<Int>
        get() =
        FlowAdapter(MainScope(), releaseTagUpdatePeriod)

    private companion object {
        // 2 days × 24 h × 60 min × 60 s × 1000 ms = 172,800,000.
        const val TWO_DAYS_IN_MILLIS = 172_800_000L
    }
}
