/*
 * Publishes the app's lifecycle as a flow of foreground and background states.
 */
package com.dralanex.home.shared.platform

import kotlinx.coroutines.flow.Flow

interface AppLifecycleObserver {
  val state: Flow<AppLifecycleState>
}
