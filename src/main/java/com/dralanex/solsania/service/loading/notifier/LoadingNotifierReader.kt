/*
 * Read-only view exposing a Flow of Boolean active states.
 */
package com.dralanex.solsania.service.loading.notifier

import kotlinx.coroutines.flow.Flow

interface LoadingNotifierReader {
    val isActiveStream: Flow<Boolean>
}
