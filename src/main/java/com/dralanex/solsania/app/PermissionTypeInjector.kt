/*
 * Provides PermissionType lazily: the returned object calls Koin's root scope on invoke, and the
 * receiver is used only to reach the Koin instance.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.permission.PermissionType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Inline with a noinline lambda, since the object captures parameters.
 */
@JvmSynthetic
internal inline fun ComponentCallbacks.permissionTypeInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<PermissionType> {
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<PermissionType>(qualifier = qualifier, parameters = parameters)
}
