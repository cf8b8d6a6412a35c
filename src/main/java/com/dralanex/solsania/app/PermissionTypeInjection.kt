/*
 * Resolves a PermissionType lazily from the Koin scope of the given component through a
 * function-typed wrapper.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.permission.PermissionType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PermissionTypeInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PermissionType {
    /**
     * Each call performs a fresh lookup, and null parameters mean no injection parameters are
     * supplied.
     */
    override fun invoke() = callbacks.getKoinScope().get<PermissionType>(qualifier, parameters)
}
