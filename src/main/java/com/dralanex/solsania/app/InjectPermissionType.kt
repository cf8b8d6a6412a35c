/*
 * Fetches PermissionType from the Koin scope of the supplied component each time this () -> Any
 * runs.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.permission.PermissionType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectPermissionType(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * The qualifier and parameter factory from construction are forwarded to every lookup.
     */
    callbacks.getKoinScope()
        .get<PermissionType>(qualifier, parameters)
}
