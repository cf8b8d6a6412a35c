/*
 * Registers the profile menu view model in Koin as a factory. Each lookup builds a new instance
 * with the caller's own output callback.
 */
package com.dralanex.home.shared.features.profileMenu

import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.resource.SharedRes
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

public fun createProfileMenuModule(): Module = module {
  // The lambda takes the callback as its first injection parameter. A lookup that does not supply
  // one cannot build the view model.
  factory<ProfileMenuViewModel> { (onOutput: (ProfileMenuViewOutput) -> Unit) ->
    ProfileMenuViewModel(
      hostInterface = get<HostInterface>(),
      browserOpener = get<BrowserOpener>(),
      sharedRes = get<SharedRes>(),
      onOutput = onOutput,
    )
  }
}

/**
 * Wraps the callback with parametersOf so it arrives as the factory's first parameter.
 */
public fun Scope.createProfileMenuViewModel(
  onOutput: (ProfileMenuViewOutput) -> Unit,
): ProfileMenuViewModel = get<ProfileMenuViewModel>(parameters = { parametersOf(onOutput) })
