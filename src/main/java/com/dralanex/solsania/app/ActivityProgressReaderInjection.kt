/*
 * Resolves an ActivityProgressReader from the Koin scope of an Android component when invoked, so
 * callers can hold a plain function instead of touching Koin directly.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.activity.progress.ActivityProgressReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ActivityProgressReaderInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ActivityProgressReader {
    /**
     * Each call does a new scope lookup and caches nothing here; a null qualifier selects the
     * unqualified definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<ActivityProgressReader>(qualifier, parameters)
}
