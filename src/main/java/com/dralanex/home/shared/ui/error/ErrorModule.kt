/*
 * Registers ErrorTracking and ErrorViewModel as Koin singletons, and binds ErrorViewModel to
 * ErrorHandler too, so both resolve to one instance.
 */
package com.dralanex.home.shared.ui.error

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

fun createErrorHandlingModule(): Module = module {
    single { ErrorTracking() }
    single { ErrorViewModel() } binds arrayOf(ErrorHandler::class)
}
