/*
 * Wraps the Koin lookup of TaskAppStateServiceType in a no-argument function, deferring resolution
 * until it is invoked.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TaskAppStateServiceTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> TaskAppStateServiceType {
    /**
     * The class argument fixes the requested type, while qualifier and parameters are passed
     * through exactly as given.
     */
    override fun invoke(): TaskAppStateServiceType {
        return callbacks.getKoinScope().get(
            clazz = TaskAppStateServiceType::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
