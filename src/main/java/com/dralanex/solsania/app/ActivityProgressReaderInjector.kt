/*
 * Supplies an ActivityProgressReader from Koin's root scope as a no-argument function, so the
 * lookup waits until the function is first called.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.activity.progress.ActivityProgressReader
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivityProgressReaderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ActivityProgressReader {
    /**
     * The lookup repeats on every call, and a null qualifier selects the unqualified definition.
     */
    override fun invoke(): ActivityProgressReader = callbacks.getKoin().scopeRegistry.rootScope.get(ActivityProgressReader::class, qualifier, parameters)
}
