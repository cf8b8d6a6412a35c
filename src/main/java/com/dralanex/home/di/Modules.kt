/*
 * Sets up Koin for two app variants. Both use the home native modules, and the SMP variant also
 * adds the SMP native modules. Each variant runs its shared initialiser first and then
 * finishHomeDI.
 */
package com.dralanex.home.di

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.di.ModuleConfig
import com.dralanex.home.shared.di.initHomeSharedDIDralanex
import com.dralanex.home.shared.di.initHomeSharedDISMP
import org.koin.core.KoinApplication

object Modules {
    fun initHomeDISMP(
        config: ModuleConfig,
        koinApplication: KoinApplication
    ) {
        initHomeSharedDISMP(
            config.withModules(
                homeNativeModules() + smpNativeModules()
            ),
            koinApplication
        )
        finishHomeDI(koin = koinApplication)
    }

    fun initHomeDIDralanex(
        config: ModuleConfig,
        koinApplication: KoinApplication
    ) {
        initHomeSharedDIDralanex(
            config.withModules(
                homeNativeModules()
            ),
            koinApplication
        )
        finishHomeDI(koin = koinApplication)
    }

    /**
     * This must run after the shared init, because it resolves AppConfigRepository from the
     * container before enabling release tag updates.
     */
    private fun finishHomeDI(koin: KoinApplication) {
        koin
            .koin
            .get<AppConfigRepository>()
            .setReleaseTagUpdaterEnabled(true)
    }
}
