/*
 * Resolves a PlaylistReader from the Koin scope of the stored component callbacks whenever it is
 * invoked, forwarding the qualifier and parameter supplier to the lookup.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.playlist.PlaylistReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class HudFragmentPlaylistReaderInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : Function0<PlaylistReader?> {
    override fun invoke(): PlaylistReader? = callbacks.getKoinScope().get(PlaylistReader::class, qualifier, function)
}
