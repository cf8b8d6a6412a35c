/*
 * Tracks whether Bluetooth can be used and publishes one status through a state flow that moves
 * from Idle to Checking to a result. Construction registers the object as a process lifecycle
 * observer and registers a receiver for adapter on/off broadcasts. It then launches a first
 * refresh, and each settled on or off broadcast launches another. A refresh checks runtime
 * permissions first and the adapter second. Permission results passed in either set a denied
 * status directly or trigger a refresh. Receiver registration is guarded by one lock and flag, and
 * teardown runs in cleanup or onDestroy.
 */
package com.dralanex.home.shared.services.permission

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.dralanex.home.shared.services.log.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import com.dralanex.home.shared.services.permission.BluetoothPermissionService.BluetoothStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BluetoothPermissionServiceAndroid(
    context: Context,
) : BluetoothPermissionService, DefaultLifecycleObserver {

    /**
     * The application context is kept because this object outlives any single screen and holds a
     * registered receiver.
     */
    private val appContext = context.applicationContext
    private val tag = "BluetoothPermissionService"

    /**
     * SupervisorJob keeps one failed refresh from cancelling the other launches. Main.immediate
     * runs launches on the main thread and starts them inline when already there, as in onReceive.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Only refreshStatus, requestPermissions and updatePermissionResults change the status after
     * it starts Idle.
     */
    private val _bluetoothStatus = MutableStateFlow<BluetoothStatus>(BluetoothStatus.Idle)
    override val bluetoothStatus: StateFlow<BluetoothStatus> = _bluetoothStatus.asStateFlow()

    private var bluetoothStateReceiver: BroadcastReceiver? = null
    /**
     * This flag is read and written only inside monitoringLock, so start and stop cannot register
     * twice or unregister a receiver that was never registered.
     */
    private var isReceiverRegistered = false
    private val monitoringLock = Any()

    /**
     * Monitoring starts before the first refresh, so the startMonitoringBluetoothState call inside
     * refreshStatus just logs and returns.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        startMonitoringBluetoothState()
        serviceScope.launch {
            refreshStatus()
        }
    }

    /**
     * Returns true only when every entry of the SDK-dependent requiredPermissions list is granted.
     */
    override suspend fun hasAllPermissions(): Boolean {
        val permissions = requiredPermissions
        return permissions.all { permission ->
            appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    override suspend fun isBluetoothEnabled(): Boolean {
        val bluetoothManager =
            appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // A missing system service or adapter yields false, so such a device reports
        // BluetoothDisabled once its permissions pass.
        return bluetoothManager?.adapter?.isEnabled == true
    }

    override suspend fun refreshStatus() {
        // Ensure monitoring is active
        startMonitoringBluetoothState()

        Log.d(tag, "Refreshing Bluetooth status")
        // Collectors see Checking before the final status replaces it.
        _bluetoothStatus.value = BluetoothStatus.Checking

        val status = checkBluetoothReadyInternal()
        _bluetoothStatus.value = status

        Log.d(tag, "Status refreshed: $status")
    }

    override suspend fun requestPermissions() {
        Log.d(tag, "Requesting Bluetooth permissions")

        val hasPermissions = hasAllPermissions()
        // No system dialog is shown here; when anything is missing, the whole required list is
        // reported as denied.
        if (!hasPermissions) {
            _bluetoothStatus.value =
                BluetoothStatus.PermissionsDenied(requiredPermissions)
        } else {
            refreshStatus()
        }
    }

    override suspend fun updatePermissionResults(permissions: Map<String, Boolean>) {
        Log.d(tag, "Updating permission results: $permissions")

        // An empty map counts as all granted and leads to a refresh. For example, {SCAN=true,
        // CONNECT=false} yields PermissionsDenied([CONNECT]).
        val allGranted = permissions.values.all { it }

        if (!allGranted) {
            // Only keys reported false are listed, unlike requestPermissions, which lists every
            // required permission.
            val deniedPermissions = permissions.filter { !it.value }.keys.toList()
            _bluetoothStatus.value = BluetoothStatus.PermissionsDenied(deniedPermissions)
        } else {
            // All permissions granted, refresh status to check Bluetooth state
            refreshStatus()
        }
    }

    /**
     * Permissions are checked before the adapter, so missing permissions with the adapter off give
     * PermissionsDenied, not BluetoothDisabled.
     */
    private suspend fun checkBluetoothReadyInternal(): BluetoothStatus {
        if (!hasAllPermissions()) {
            return BluetoothStatus.PermissionsDenied(
                requiredPermissions
            )
        }

        if (!isBluetoothEnabled()) {
            return BluetoothStatus.BluetoothDisabled
        }

        return BluetoothStatus.Ready
    }

    private fun startMonitoringBluetoothState() {
        synchronized(monitoringLock) {
            if (isReceiverRegistered) {
                Log.d(tag, "Bluetooth state monitoring already started")
                return
            }

            try {
                bluetoothStateReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                            val state = intent.getIntExtra(
                                BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.ERROR
                            )

                            Log.d(tag, "Bluetooth state changed: $state")

                            // Transitional states and the ERROR default are ignored, so a refresh
                            // runs only once the adapter has settled on or off.
                            when (state) {
                                BluetoothAdapter.STATE_ON -> {
                                    serviceScope.launch {
                                        refreshStatus()
                                    }
                                }

                                BluetoothAdapter.STATE_OFF -> {
                                    serviceScope.launch {
                                        refreshStatus()
                                    }
                                }
                            }
                        }
                    }
                }

                val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                appContext.registerReceiver(bluetoothStateReceiver, filter)
                // The flag is set only after registerReceiver returns, so a throw leaves the
                // service marked as not monitoring.
                isReceiverRegistered = true

                Log.d(tag, "Bluetooth state monitoring started")
            } catch (e: Exception) {
                Log.e(e)
                Log.i(tag, "Failed to register Bluetooth state receiver: ${e.message}")
                // Both fields are reset so a later refreshStatus tries to register again.
                bluetoothStateReceiver = null
                isReceiverRegistered = false
            }
        }
    }

    private fun stopMonitoring() {
        synchronized(monitoringLock) {
            if (!isReceiverRegistered) {
                Log.d(tag, "Bluetooth state monitoring already stopped")
                return
            }

            try {
                bluetoothStateReceiver?.let { receiver ->
                    appContext.unregisterReceiver(receiver)
                    bluetoothStateReceiver = null
                    isReceiverRegistered = false

                    Log.d(tag, "Bluetooth state monitoring stopped")
                }
            } catch (e: IllegalArgumentException) {
                // Receiver was already unregistered
                Log.i(tag, "Receiver already unregistered")
                // Both fields are reset so the next start registers a fresh receiver.
                bluetoothStateReceiver = null
                isReceiverRegistered = false
            }
        }
    }

    /**
     * Only the scope's children are cancelled, so the scope stays usable and a later refreshStatus
     * can register again. onDestroy cancels the whole scope instead.
     */
    override fun cleanup() {
        stopMonitoring()
        serviceScope.coroutineContext.cancelChildren()
    }

    /**
     * The list is rebuilt on each access. Android 12 (S) and later use the scan and connect
     * permissions, while older versions use the legacy pair plus fine location.
     */
    override val requiredPermissions: List<String> get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            listOf(
                android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * These lifecycle overrides only call the default implementations. onDestroy is the only one
     * with behaviour.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * The receiver is unregistered before the scope is cancelled, and the observer is removed
     * last.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(tag, "Application lifecycle onDestroy - cleaning up resources")
        stopMonitoring()
        serviceScope.cancel()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
