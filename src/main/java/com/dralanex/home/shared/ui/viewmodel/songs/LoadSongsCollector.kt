/*
 * Reloads the songs whenever the collected flow emits; the emitted Unit value itself is ignored.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import kotlinx.coroutines.flow.FlowCollector

internal class LoadSongsCollector(private val viewModel: SongsViewModel) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        viewModel.loadSongs()
    }

}
