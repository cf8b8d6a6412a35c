/*
 * Wraps a Koin lookup of MirgaFactory in the component's scope as a callable typed () -> Any.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectMirgaFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * The parameters lambda, if given, is passed through to Koin unchanged.
     */
    callbacks.getKoinScope()
        .get<MirgaFactory>(qualifier, parameters)
}
