/*
 * Keeps the MIDI link to the device reconnected, but only for the SMP product flavor. A reconnect
 * is triggered once on construction, on each foreground lifecycle update and whenever Bluetooth
 * switches on. Each attempt runs in the given scope, and a mutex drops any attempt that overlaps a
 * running one. A successful cold-start attempt also resets the smart-button state. stop only
 * unregisters the Bluetooth receiver; the lifecycle collection lasts as long as the scope.
 */
package com.dralanex.home.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.ProductFlavor
import com.dralanex.home.shared.platform.AppLifecycleObserver
import com.dralanex.home.shared.platform.AppLifecycleState
import com.dralanex.home.shared.services.MidiConnectionResolver
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.extensions.collectUpdates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class SmpMidiReconnectService(
    context: Context,
    private val appLifecycleObserver: AppLifecycleObserver,
    private val midiConnectionResolver: MidiConnectionResolver,
    private val btMidiConnector: AndroidBTMidiConnector,
    private val appConfigRepository: AppConfigRepository,
    private val smartButtonService: SMPSmartButtonService,
    private val scope: CoroutineScope,
) {
    private val appContext: Context = context.applicationContext
    private val reconnectMutex = Mutex()

    private val btStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent?) {
            if (intent?.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
            // A missing state extra yields Int.MIN_VALUE, which never equals STATE_ON, so such
            // broadcasts are ignored.
            val state = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                Int.MIN_VALUE
            )
            // Other transitions, such as turning off or turning on still in progress, do not
            // trigger a reconnect.
            if (state == BluetoothAdapter.STATE_ON) {
                Log.i(TAG, "Bluetooth turned on — attempting reconnect")
                reconnect(isColdStart = false)
            }
        }
    }

    init {
        scope.launch {
            appLifecycleObserver.state.collectUpdates { state ->
                if (state == AppLifecycleState.FOREGROUND) {
                    Log.i(TAG, "App foregrounded — attempting reconnect")
                    reconnect(isColdStart = false)
                }
            }
        }

        appContext.registerReceiver(
            btStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
        )

        // This runs after the collector and receiver are set up, and it is the only call with
        // isColdStart true.
        reconnect(isColdStart = true)
    }

    private fun reconnect(isColdStart: Boolean) {
        // The flavor is checked synchronously when the trigger arrives, so a trigger that comes
        // before the flavor is SMP is lost rather than retried.
        if (appConfigRepository.productFlavor.value != ProductFlavor.SMP) return

        scope.launch {
            // tryLock does not wait, so a trigger that arrives while an attempt is running is
            // dropped, not queued. For example, a foreground event during a resolve of up to 12 s
            // produces no second attempt. If the cold-start call is dropped, the button reset is
            // skipped as well.
            if (!reconnectMutex.tryLock()) {
                Log.d(TAG, "Reconnect already in progress — skipping")
                return@launch
            }
            try {
                Log.i(TAG, "BT permissions: ${btPermissionSummary()}")
                // The connector is disconnected first, so each attempt resolves the connection
                // afresh.
                btMidiConnector.disconnectBluetooth()

                val connected = midiConnectionResolver.resolveMidiConnection(RECONNECT_TIMEOUT_MS)
                Log.i(TAG, "Reconnect attempt finished: connected=$connected")

                // Reset the button state only on cold start, once connected.
                if (connected && isColdStart) {
                    smartButtonService.resetButtonState()
                }
            } finally {
                // Unlocking in finally means an attempt that throws does not leave every later
                // reconnect skipped.
                reconnectMutex.unlock()
            }
        }
    }

    /**
     * From API 31, Bluetooth connect and scan are runtime permissions, so their grant state is
     * logged. Earlier versions grant them at install time.
     */
    private fun btPermissionSummary(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            "CONNECT=${isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)}, " +
                    "SCAN=${isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)}"
        else "pre-API31 (install-time)"

    private fun isPermissionGranted(permission: String): Boolean =
        appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun stop() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // calling stop twice is tolerated.
            appContext.unregisterReceiver(btStateReceiver)
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "BT state receiver already unregistered: ${e.message}")
        }
    }

    private companion object {
        const val TAG = "SmpMidiReconnectService"
        /**
         * The upper bound in milliseconds passed to resolveMidiConnection for one attempt, which
         * is 12 seconds.
         */
        const val RECONNECT_TIMEOUT_MS = 12_000L
    }
}
