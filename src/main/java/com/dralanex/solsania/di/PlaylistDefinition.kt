/*
 * Builds a Playlist for Koin from the CoroutineScope resolved in the given scope; resolution
 * throws if no CoroutineScope is bound, and definition parameters are ignored.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.playlist.Playlist

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaylistDefinition : (Scope, DefinitionParameters) -> Playlist {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): Playlist {
        return Playlist(
            scope.get<CoroutineScope>(),
        )
    }
}
