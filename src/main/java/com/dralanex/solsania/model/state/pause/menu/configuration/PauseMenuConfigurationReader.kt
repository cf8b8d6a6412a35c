/*
 * Read side of the pause-menu settings: a stream of snapshots.
 */
package com.dralanex.solsania.model.state.pause.menu.configuration

import kotlinx.coroutines.flow.Flow

interface PauseMenuConfigurationReader {
    val configurationStream: Flow<PauseMenuConfiguration>
}
