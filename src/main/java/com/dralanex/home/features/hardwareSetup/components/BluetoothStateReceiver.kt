/*
 * Turns Android's Bluetooth state broadcast into a Compose callback. A receiver is registered
 * inside a DisposableEffect and unregistered on dispose, so it exists only while this composable
 * stays in the composition.
 */
package com.dralanex.home.features.hardwareSetup.components

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

/**
 * Listens for the Bluetooth adapter state while composed and calls [onBluetoothEnabled] each time
 * it turns on.
 */
@Composable
fun BluetoothStateReceiver(onBluetoothEnabled: () -> Unit) {
    val context = LocalContext.current
    // The receiver is long-lived, so it calls the latest callback through this state instead of
    // re-registering each time the lambda changes.
    val currentOnEnabled by rememberUpdatedState(onBluetoothEnabled)
    // Keyed on context: when the context changes, the old receiver is unregistered and a fresh one
    // is registered.
    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra reads as BluetoothAdapter.ERROR, which never equals STATE_ON.
                // Such intents, and every state other than on, are ignored.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                if (state == BluetoothAdapter.STATE_ON) currentOnEnabled()
            }
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        onDispose { context.unregisterReceiver(receiver) }
    }
}
