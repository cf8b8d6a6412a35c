/*
 * Gives a deferred, no-argument accessor for TaskAppStateServiceType, resolved through the Koin
 * scope that getKoinScope returns for the stored component.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TaskAppStateServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<TaskAppStateServiceType> {
    /**
     * The lookup throws when no definition matches, and a null qualifier restricts the match to
     * the unqualified binding.
     */
    override fun invoke(): TaskAppStateServiceType = callbacks.getKoinScope().get(
        TaskAppStateServiceType::class,
        qualifier,
        parameters
    )
}
