/*
 * Creates a MirgaPlayerFactory for Koin from the Android context registered with Koin, plus an
 * audio output and a data provider resolved by type.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.audio.player.mirga.MirgaPlayerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MirgaPlayerFactoryDefinition : (Scope, DefinitionParameters) -> MirgaPlayerFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MirgaPlayerFactory {
        // androidContext() requires that the Koin application was started with an Android context;
        // otherwise this call throws.
        return MirgaPlayerFactory(
            context = scope.androidContext(),
            audioOutput = scope.get(),
            dataProvider = scope.get(),
        )
    }
}
