/*
 * Exposes exit requests as a Flow of NavigationReason for observers.
 */
package com.dralanex.solsania.service.navigator

import com.dralanex.solsania.app.NavigationReason
import kotlinx.coroutines.flow.Flow

interface NavigatorReader {
    val exitStream: Flow<NavigationReason>
}
