/*
 * Builds a Koin module whose singleton emitter is the same instance injected into the singleton
 * toast overlay view model.
 */
package com.dralanex.home.shared.ui.viewmodel.toastoverlay

import org.koin.core.module.Module
import org.koin.dsl.module

fun createToastOverlayModule(): Module = module {
  single<ToastEmitter> { DefaultToastEmitter() }

  single {
    ToastOverlayViewModel(
      emitter = get(),
    )
  }
}
