/*
 * Registers two Koin singletons for the legacy lesson-assessment and alert view configurations.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import org.koin.dsl.module

@Deprecated("Use the DesignSystem and per-platform UI styles ")
fun createLegacyViewConfigsModule() = module {
    // Koin builds each lazily, injecting the resolved BreakpointsDeviceInfoService instance.
    single { AppConfiguration.LessonAssessmentView(get<BreakpointsDeviceInfoService>()) }

    single { AppConfiguration.AlertView(get<BreakpointsDeviceInfoService>()) }
}
