package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module that binds the given [SmpAuthRepository] as a singleton.
 */
fun smpAuthOverrideModule(repository: SmpAuthRepository): Module = module {
    // Every resolution returns this same passed-in instance; Koin never constructs another.
    single<SmpAuthRepository> { repository }
}
