/*
 * Renders the home tab bar for the current navigation target and turns tab taps into navigation or
 * host actions. Home, Courses and Songs go through the router as tab selections, while Profile,
 * Hybrid Learning and Premium hand off to the host interface. The user state is collected so that
 * changes to the premium and hybrid-learning flags recompose the bar.
 */
package com.dralanex.home.view.main.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.viewmodel.data.UserInfoViewModel
import com.dralanex.home.view.service.compositionlocal.sharedRes
import com.dralanex.home.view.tabBar.HomeTabBar
import com.dralanex.home.view.tabBar.HomeTabButton
import org.koin.compose.koinInject

@Composable
fun TabBarViewContainer(
    navTarget: NavTarget,
    router: HomeRouter,
) {
    val sharedResources = sharedRes
    val userInfoViewModel: UserInfoViewModel = koinInject()
    // collectAsState keeps a subscription for as long as this composable stays in composition.
    // Reading .value below ties recomposition to changes in the state.
    val userViewData = userInfoViewModel.state.collectAsState()
    val hostInterface: HostInterface = koinInject()


    // The lambda is remembered with router and hostInterface as keys, so it is rebuilt only when
    // one of them changes. Without remember, HomeTabBar would get a new callback on every
    // recomposition.
    val onTabButtonClick: (HomeTabButton) -> Unit = remember(router, hostInterface) {
        {
            when (it) {
                is HomeTabButton.Home ->
                    router.navigateAsync(
                        UserInteraction.RootTabs.TabSelected(
                            tab = HomeTabs.Home
                        )
                    )

                is HomeTabButton.Courses ->
                    router.navigateAsync(
                        UserInteraction.RootTabs.TabSelected(
                            tab = HomeTabs.Courses
                        )
                    )

                is HomeTabButton.Songs ->
                    router.navigateAsync(
                        UserInteraction.RootTabs.TabSelected(
                            tab = HomeTabs.Songs
                        )
                    )


                is HomeTabButton.Profile -> hostInterface.showProfile()

                is HomeTabButton.HybridLearning -> {
                    // The hybrid-learning screen is requested first, and then the press is
                    // tracked.
                    hostInterface.showHybridLearning()
                    // The event goes to the host converted to a map, with false passed as the
                    // second argument.
                    hostInterface.trackEvent(UserInteractionEvents.HybridLearningPressed().asMap, false)
                }

                is HomeTabButton.Premium -> {
                    // The paywall is opened with the PremiumButton trigger so the host knows where
                    // it was started from.
                    hostInterface.showPaywall(HostInterface.PaywallTrigger.PremiumButton)
                }
            }
        }
    }

    // The tab bar is only shown for the root tab views
    val homeTabButton: HomeTabButton? =
        navTarget.targetView.let { targetView ->
            when (targetView) {
                is TargetView.Tab.Home ->
                    HomeTabButton.Home(sharedResources)

                is TargetView.Tab.CourseList ->
                    HomeTabButton.Courses(sharedResources)

                is TargetView.Tab.Songs ->
                    HomeTabButton.Songs(sharedResources)

                else -> null
            }
        }

    // For any TargetView other than the three root tabs, homeTabButton is null and no bar is
    // drawn.
    homeTabButton?.let {
        HomeTabBar(
            isPremium = userViewData.value.isPremium,
            isHybridLearningAvailable = userViewData.value.hybridLearningAvailable,
            currentHomeTabButton = it,
            onTabButtonClick = onTabButtonClick
        )
    }
}
