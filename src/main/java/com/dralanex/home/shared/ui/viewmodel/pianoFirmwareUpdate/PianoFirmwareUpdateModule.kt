/*
 * Registers a Koin factory, so each request builds a new firmware update view model with its own
 * tracking interceptor.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createPianoFirmwareUpdateModule(): Module =
    module {
        // The completion callback arrives as a runtime parameter, and get() resolves the
        // interceptor's host dependency.
        factory { (onFlowCompleted: (PianoFirmwareUpdateResult) -> Unit) ->
            PianoFirmwareUpdateViewModel(onFlowCompleted, listOf(PianoFirmwareUpdateTrackingInterceptor(get())))
        }
    }

/**
 * Passes the callback as the parameter that the factory destructures.
 */
fun Scope.createPianoFirmwareUpdateViewModel(onFlowCompleted: (PianoFirmwareUpdateResult) -> Unit): PianoFirmwareUpdateViewModel = get { parametersOf(onFlowCompleted) }
