package com.dralanex.home.shared.ui.viewmodel.welcome

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Creates a module containing all Welcome screen dependencies.
 *
 * The ViewModel can then be created later with an output callback.
 *
 * @return A Koin module with WelcomeViewModel factory
 */
fun createWelcomeModule(): Module = module {
  // The callback is a nullable injected parameter, so the view model always gets a non-null output
  // target. The other dependencies must already be registered, or get() fails when the factory
  // runs.
  factory { (onOutput: ((WelcomeViewOutput) -> Unit)?) ->
    WelcomeViewModel(
      browserOpener = get(),
      // Without a callback the output is ignored
      onOutput = onOutput ?: {},
      hostInterface = get(),
      sharedRes = get(),
      authFlowSession = get(),
    )
  }
}

/**
 * Extension function on Koin Scope to create WelcomeViewModel with an output callback.
 *
 * This should only be called within a scope where WelcomeModule has been loaded
 * and all module dependencies are satisfiable.
 *
 * @param onOutput Callback for the view model to communicate with its parent
 * @return A new instance of WelcomeViewModel
 */
fun Scope.createWelcomeViewModel(onOutput: (WelcomeViewOutput) -> Unit): WelcomeViewModel =
  get { org.koin.core.parameter.parametersOf(onOutput) }
