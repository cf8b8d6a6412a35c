@file:JvmName("DralanexAuthOverrideModuleKt")

package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module that binds the given [DralanexAuthRepository] instance as a singleton.
 */
public fun dralanexAuthOverrideModule(repository: DralanexAuthRepository): Module =
    module {
        // Every injection gets this same caller-supplied instance, and Koin never creates its own.
        single<DralanexAuthRepository> { repository }
    }
