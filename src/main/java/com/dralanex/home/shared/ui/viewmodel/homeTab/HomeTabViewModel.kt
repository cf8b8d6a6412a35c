/*
 * Keeps the home tab bar state: which tabs are shown and which one is selected. Two coroutines
 * started at construction write to the shared state. One rebuilds the visible list whenever the
 * premium flag emits. The other mirrors the router's current tab screen into the selection. Taps
 * go out through onTabSelected as router navigation, a home output, a paywall launch or host
 * calls, so the selection changes only after the router reports the new screen.
 */
package com.dralanex.home.shared.ui.viewmodel.homeTab

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.IsHybridLearningAvailableUseCase
import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeTabViewModel(
    private val userInfoRepository: UserInfoRepository,
    private val hybridLearningAvailableUseCase: IsHybridLearningAvailableUseCase,
    private val router: HomeRouterViewModel,
    private val hostInterface: HostInterface,
    private val paywallLauncher: PaywallLauncher,
    private val homeOutputs: HomeOutputs,
) : ViewModel<HomeTabViewState>(HomeTabViewState()) {

    init {
        // User Visibility gating: listen to isPremium and re-emit tabs
        viewModelScope.launch {
            // Hybrid availability is read only when the premium flag emits, so a change in it
            // alone does not refresh the list.
            userInfoRepository.isPremium.collect { isPremium ->
                refreshVisibleTabs(isPremium)
            }
        }

        viewModelScope.launch {
            router.state.collect { routerState ->
                val entry = routerState.currentScreen
                // Non-tab screens leave both fields untouched, so the last tab screen stays
                // current while another screen is shown.
                if (entry.targetView is TargetView.Tab) {
                    // A Tab variant with no matching bar tab gives null, which keeps the previous
                    // selection but still records the entry.
                    val tab = when (entry.targetView) {
                        is TargetView.Tab.Home -> TabBarTab.HOME
                        is TargetView.Tab.CourseList -> TabBarTab.COURSES
                        is TargetView.Tab.Songs -> TabBarTab.SONGS
                        else -> null
                    }
                    mutableState.update {
                        it.copy(
                            selectedTab = tab ?: it.selectedTab,
                            currentTabScreen = entry
                        )
                    }
                }
            }
        }
    }

    /**
     * Profile, premium and duo never change selectedTab here; only the three router tabs can,
     * through the router state collector.
     */
    fun onTabSelected(tab: TabBarTab) {
        when (tab) {
            TabBarTab.HOME -> router.navigateAsync(UserInteraction.RootTabs.TabSelected(HomeTabs.Home))
            TabBarTab.COURSES -> router.navigateAsync(UserInteraction.RootTabs.TabSelected(HomeTabs.Courses))
            TabBarTab.SONGS -> router.navigateAsync(UserInteraction.RootTabs.TabSelected(HomeTabs.Songs))
            TabBarTab.PROFILE -> homeOutputs.emit(HomeOutput.ProfileMenuRequested)
            TabBarTab.PREMIUM -> paywallLauncher.launchPaywall(PaywallTrigger.PremiumTab)
            TabBarTab.DUO -> {
                hostInterface.trackEvent(
                    UserInteractionEvents.HybridLearningPressed().asMap,
                    false
                )
                hostInterface.showHybridLearning()
            }
        }
    }

    private fun refreshVisibleTabs(isPremium: Boolean) {
        val hybridLearningAvailable = hybridLearningAvailableUseCase()
        // The order is fixed: a non-premium user with hybrid learning gets HOME, COURSES, SONGS,
        // PROFILE, DUO, PREMIUM, while a premium user without it gets only the first four.
        val tabs = buildList {
            add(TabBarTab.HOME)
            add(TabBarTab.COURSES)
            add(TabBarTab.SONGS)
            add(TabBarTab.PROFILE)

            if (hybridLearningAvailable) {
                add(TabBarTab.DUO)
            }

            if (!isPremium) {
                add(TabBarTab.PREMIUM)
            }
        }

        mutableState.update { it.copy(visibleTabs = tabs) }
    }
}
