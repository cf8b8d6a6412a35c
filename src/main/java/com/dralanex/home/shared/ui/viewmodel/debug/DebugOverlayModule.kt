package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.debug.SetDebugModeUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import org.koin.dsl.module

/**
 * All are singletons, so the view model and its state live as long as the Koin container.
 * AppNavigationViewModel must already be registered there, or resolution fails.
 */
internal fun createDebugOverlayModule() =
  module {
    single {
      SetDebugModeUseCase(
        appConfigRepository = get<AppConfigRepository>(),
        userInfoRepository = get<UserInfoRepository>(),
      )
    }
    single {
      DebugOverlayViewModel(
        appConfigRepository = get<AppConfigRepository>(),
        dateTimeProvider = get<DateTimeProvider>(),
        setDebugModeUseCase = get<SetDebugModeUseCase>(),
        rootNavigation = get<AppNavigationViewModel<*, *, *, *>>(),
      )
    }
    // the panel that the overlay opens (DebugPanelContainerView injects it)
    single { DebugPanelViewModel() }
  }
