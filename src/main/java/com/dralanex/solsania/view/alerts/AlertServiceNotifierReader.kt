/*
 * Read side of the notifier: the stream of requested alerts.
 */
package com.dralanex.solsania.view.alerts

import kotlinx.coroutines.flow.Flow

interface AlertServiceNotifierReader {
    val showStream: Flow<Pair<AlertType, List<() -> Unit>>>
}
