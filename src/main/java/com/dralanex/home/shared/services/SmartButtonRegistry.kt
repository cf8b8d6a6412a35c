/*
 * Lets a screen bind a press handler that lasts as long as a coroutine scope.
 */
package com.dralanex.home.shared.services

import kotlinx.coroutines.CoroutineScope

interface SmartButtonRegistry {
    fun bind(screenId: String, scope: CoroutineScope, onPress: () -> Unit)
}
