/*
 * Read side, exposing lifecycle audio states as a collectable flow.
 */
package com.dralanex.solsania.service.audio.state

import kotlinx.coroutines.flow.Flow

interface AudioStateReader {
    var audioStateStream: Flow<AudioState>
}
