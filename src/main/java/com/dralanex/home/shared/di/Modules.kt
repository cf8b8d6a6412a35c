package com.dralanex.home.shared.di

import com.dralanex.home.shared.product.dralanex.dralanexModule
import com.dralanex.home.shared.product.smp.smpModule
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

fun homeSharedModuleSmp(
    config: ModuleConfig,
) = module {
    includes(
        Modules.common(
            config = config,
        ),
        smpModule()
    )
}

fun homeSharedModuleDralanex(
    config: ModuleConfig,
) = module {
    includes(
        Modules.common(
            config = config,
        ),
        dralanexModule()
    )
}

private fun initHomeSharedDIWith(
    productModule: Module,
    koinApplication: KoinApplication,
) {
    // The product module is registered before the extra setup step runs on the same application.
    koinApplication.modules(productModule)
    performExtraDISetup(koinApplication)
}

fun initHomeSharedDISMP(
    config: ModuleConfig,
    koinApplication: KoinApplication,
) {
    initHomeSharedDIWith(
        productModule = homeSharedModuleSmp(config = config),
        koinApplication = koinApplication
    )
}

fun initHomeSharedDIDralanex(
    config: ModuleConfig,
    koinApplication: KoinApplication,
) {
    initHomeSharedDIWith(
        productModule = homeSharedModuleDralanex(config = config),
        koinApplication = koinApplication
    )
}

/**
 * startKoin sets the global application. Starting it again while one runs throws, so call stopKoin
 * first.
 */
fun initHomeSharedDISMP(config: ModuleConfig): KoinApplication = startKoin {
    initHomeSharedDISMP(config, this)
}

fun initHomeSharedDIDralanex(config: ModuleConfig): KoinApplication = startKoin {
    initHomeSharedDIDralanex(config, this)
}

/**
 * This shares its name with Koin's function, so the call is fully qualified to avoid recursing
 * into itself.
 */
fun stopKoin() {
    org.koin.core.context.stopKoin()
}
