/*
 * Supplies Koin with the app's AudioFactory<AudioPlayer>, built as a MirgaPlayerFactory from the
 * Android context, an AudioOutput and a DataProvider, all resolved from the calling scope.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.audio.output.AudioOutput
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.player.mirga.MirgaPlayerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AudioFactoryDefinition : Function2<Scope, DefinitionParameters, AudioFactory<AudioPlayer>> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioFactory<AudioPlayer> =
        MirgaPlayerFactory(
            context = scope.androidContext(),
            audioOutput = scope.get<AudioOutput>(),
            dataProvider = scope.get<DataProvider>(),
        ) as AudioFactory<AudioPlayer>
}
