/*
 * Scans for Bluetooth LE MIDI peripherals that advertise one service UUID, lists them in a Compose
 * column and connects the one the user taps. All entries live in devicesMapState, keyed by device
 * address. Scan batches, the MediaMIDIDevices connect and disconnect streams, and connectDevice
 * all write into it, and the Compose content redraws from it. onStart registers broadcast
 * receivers and checks the adapter state plus location (API 30 and below) or Bluetooth permissions
 * (above 30) before scanning. onStop stops the scan and unregisters the same receivers. Dialogs
 * send the user to system settings when Bluetooth, location or a permission is missing.
 */
package com.dralanex.solsania.view.midi.embeded.ble

import android.Manifest.permission
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelUuid
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.dralanex.solsania.R
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.databinding.ViewBleMediaMidiBinding
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.bluetoothDevice
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusBTConnectResult
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusServiceProviderInternal
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.midi.embeded.MediaMIDIDevices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

import org.koin.android.ext.android.getKoin

import java.util.UUID

/**
 * Lint's missing-permission check is suppressed because scanning is gated by isLocationGranted or
 * isBluetoothConnectionGranted inside startScan, not by annotations on each call.
 */
@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class BLEMediaMIDIFragment : Fragment() {
    private val configuration: Configuration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    /**
     * Runs on the main dispatcher, so the stream collection in bind and the SMP connect coroutine
     * can touch views and dialogs directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds the single collection of the merged connect and disconnect streams. bind cancels it
     * before starting a new one and onDestroyView cancels it, so at most one collection runs at a
     * time.
     */
    private var bindJob: Job? = null

    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /**
     * Kept so the location receiver can dismiss the warning when location returns, and so
     * showLocationDisabledWarning replaces it instead of stacking dialogs.
     */
    private var locationAlertDialog: AlertDialog? = null

    /**
     * Kept for the same reason as locationAlertDialog, but for the Bluetooth-off warning, which
     * bluetoothReceiver dismisses on STATE_ON.
     */
    private var stateAlertDialog: AlertDialog? = null

    /**
     * Only source of the device list. It is keyed by address so a device seen in several scan
     * batches or connect events appears once, and its value carries the per-device connection
     * state shown in the UI.
     */
    private val devicesMapState = MutableStateFlow<Map<String, BLEMediaMIDIDevice>>(emptyMap())

    private val scanCallback = object : ScanCallback() {
        // Because startScan sets a report delay, results arrive through onBatchScanResults and
        // this single-result callback only logs.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            Log.d(this@BLEMediaMIDIFragment.TAG, "onScanResult: $result")
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            if (results.isNotEmpty()) {
                // Later keys win in Map plus, so an address seen again replaces its existing
                // entry unless that entry is CONNECTED. Devices missing from this batch keep their
                // current entry.
                devicesMapState.update { devicesMap ->
                    devicesMap + results.map { it.device }
                        .filter { devicesMap[it.address]?.state != BLEMediaMIDIDevice.State.CONNECTED }
                        .associate { scannedBluetoothDevice ->
                        scannedBluetoothDevice.address to BLEMediaMIDIDevice(
                            bleDevice = scannedBluetoothDevice,
                            state = BLEMediaMIDIDevice.State.NOT_CONNECTED,
                        )
                    }
                }
                // Hides the loading spinner once the first non-empty batch has filled the map.
                hideLoadingIfNeeded()
            }
        }
    }

    /**
     * Non-null only between onCreateView and view destruction. The binding getter throws outside
     * that window.
     */
    private var _binding: ViewBleMediaMidiBinding? = null

    private val binding
        get() = _binding!!

	/**
	 * Looked up from Koin on every access. It is null when nothing is registered, and
	 * connectDevice then skips the SMP connection.
	 */
	private val smpService: SMPDeviceStatusServiceProviderInternal?
		get() = getKoin()
		.getOrNull<SMPDeviceStatusServiceProviderInternal>()

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_STATE_CHANGED) {
                // Reads the adapter's current state instead of the intent extra. Intermediate
                // states such as turning on or off are ignored.
                when (bluetoothAdapter.state) {
                    BluetoothAdapter.STATE_ON -> {
                        stateAlertDialog?.dismiss()
                        startScan()
                    }

                    BluetoothAdapter.STATE_OFF -> {
                        stopScan()
                        // Scanned and connected entries are dropped because they no longer reflect
                        // reachable devices while the adapter is off.
                        devicesMapState.value = emptyMap()
                        showBluetoothStateWarningDialog()
                    }
                }
            }
        }
    }

    private val locationStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Fires on any location-provider change, so the current enabled state is re-checked
            // instead of trusting the broadcast.
            if (isLocationEnabled()) {
                locationAlertDialog?.dismiss()
                requestScan()
            } else {
                stopScan()
                showLocationDisabledWarning()
            }
        }
    }

    fun onDeviceSelected(deviceAddress: String) {
        // Only NOT_CONNECTED entries start a connection. Taps on CONNECTING or CONNECTED entries,
        // or on an address no longer in the map, do nothing.
        when (devicesMapState.value[deviceAddress]?.state) {
            BLEMediaMIDIDevice.State.NOT_CONNECTED -> {
                connectDevice(devicesMapState.value[deviceAddress]!!)
            }

            else -> {
                // Nothing
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Clear any stale device state before showing the UI
        devicesMapState.value = emptyMap()
        
        _binding = ViewBleMediaMidiBinding.inflate(inflater)

        // collectAsState recomposes the column whenever devicesMapState emits a new map.
        binding.composeView.setContent {
            val devices by devicesMapState.collectAsState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // Map iteration follows insertion order. With three devices the first is drawn
                // without a divider and the second and third with one. Keying by address keeps
                // each row's composable identity across updates.
                devices.values.forEachIndexed { index, device ->
                    key(device.bleDevice.address) {
                        BLEDeviceComposeView(
                            address = device.bleDevice.address,
                            name = device.bleDevice.name ?: "Unknown Device",
                            withDivider = index != 0,
                            state = device.state,
                            onSelected = (::onDeviceSelected)
                        )
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts listening for connect and disconnect events only once the view exists, because
        // displayConnectedDevices may hide the loading layout through binding.
        bind()
    }

    override fun onDestroyView() {
        // Stops the stream collection before the binding becomes invalid.
        bindJob?.cancel()
        bindJob = null
        super.onDestroyView()
    }

    private fun bind() {
        bindJob?.cancel()
        bindJob = listOf(
            MediaMIDIDevices.deviceConnectedSteam,
            MediaMIDIDevices.deviceDisconnectedStream,
        ).merge().onEach {
            // Each event's payload is ignored. The connected list is re-read from
            // MediaMIDIDevices.connectedDevices every time.
            displayConnectedDevices()
        }.launchIn(scope)
    }

    override fun onStart() {
        super.onStart()
        requireContext().registerReceiver(
            bluetoothReceiver,
            IntentFilter(ACTION_STATE_CHANGED),
        )

        // Above Android 11 (R) the scan needs the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime
        // permissions. On R and below it needs location enabled and fine-location permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (bluetoothAdapter.state != BluetoothAdapter.STATE_ON) {
                showBluetoothStateWarningDialog()
            } else {
                if (!isBluetoothConnectionGranted()) {
                    requestPermissions { startScan() }
                } else {
                    startScan()
                }
            }
        } else {
            // The location receiver is registered only on R and below, the same condition onStop
            // uses to unregister it.
            requireContext().registerReceiver(
                locationStateReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            )
            if (bluetoothAdapter.state != BluetoothAdapter.STATE_ON) {
                showBluetoothStateWarningDialog()
            } else {
                if (!isLocationEnabled()) {
                    showLocationDisabledWarning()
                } else {
                    if (!isLocationGranted()) {
                        requestPermissions { startScan() }
                    } else {
                        startScan()
                    }
                }
            }
        }
    }

    override fun onStop() {
        // The scan is stopped before the receivers go away, so no scan keeps running while the
        // fragment is not visible.
        stopScan()
        requireContext().unregisterReceiver(bluetoothReceiver)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            requireContext().unregisterReceiver(locationStateReceiver)
        }
        super.onStop()
    }

    private fun requestScan() {
        // Used by the location receiver. It asks for permissions again, then restarts the scan and
        // merges in already connected devices.
        requestPermissions {
            startScan()
            displayConnectedDevices()
        }
    }

    private fun startScan() {
        // Any previous scan using the same callback is stopped first, so repeated calls from
        // receivers and connect callbacks never register it twice.
        stopScan()
        when {
            // Because && binds tighter than ||, this returns when the pre-S location checks fail,
            // or the S-and-above permissions are missing, or the adapter is not on. For example,
            // on API 30 with location off it returns before touching the scanner.
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && (!isLocationEnabled() || !isLocationGranted()) ||
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !isBluetoothConnectionGranted() ||
                    bluetoothAdapter.state != BluetoothAdapter.STATE_ON -> return

            else -> {
                val serviceFilter = ScanFilter.Builder().setServiceUuid(MIDI_SERVICE).build()
                val scanFilters = mutableListOf<ScanFilter>()
                scanFilters.add(serviceFilter)

                // Low-latency mode with a 1000 ms report delay delivers results in batches about
                // once a second through onBatchScanResults. Hardware batching is turned off so
                // that delay comes from the scanner library.
                val scanSettings = ScanSettings.Builder()
                    .setLegacy(false)
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(1000L)
                    .setUseHardwareBatchingIfSupported(false)
                    .build()

                val scanner = BluetoothLeScannerCompat.getScanner()
                scanner.startScan(scanFilters, scanSettings, scanCallback)
                // Stays visible until hideLoadingIfNeeded finds a non-empty map.
                binding.loadingLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun stopScan() {
        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback)
    }

    private fun displayConnectedDevices() {
        devicesMapState.update { devices ->
            val connectedDevicesMap = MediaMIDIDevices.connectedDevices
                .mapNotNull { it.info }
                .mapNotNull { it.bluetoothDevice }
                .associate { it.address to BLEMediaMIDIDevice(it, BLEMediaMIDIDevice.State.CONNECTED) }

            // Connected entries sit on the right of plus, so they overwrite any scanned entry with
            // the same address with state CONNECTED. Other entries are left unchanged.
            return@update devices + connectedDevicesMap
        }

        // Hides the spinner if connected devices made the list non-empty even before any scan
        // result.
        hideLoadingIfNeeded()
    }

    private fun clearDevices() {
        devicesMapState.update { emptyMap() }
    }

    private fun connectDevice(device: BLEMediaMIDIDevice) {
        // The scan is paused during the connection attempt and restarted from the connect
        // callback.
        stopScan()

        // first notify about connection state change new connection state
        device
            .updateState(BLEMediaMIDIDevice.State.CONNECTING)
            .let { deviceStateUpdated ->
                devicesMapState.update { devices ->
                    return@update devices + mapOf(deviceStateUpdated.bleDevice.address to deviceStateUpdated)
                }
            }

        // then connect MIDI Service
        MediaMIDIDevices.connect(device.bleDevice) {
            // When MediaMIDIDevices invokes this callback, scanning resumes and connected devices
            // are merged back in as CONNECTED.
            startScan()
            displayConnectedDevices()
        }

		// Also initiate SMP Service discovery/connection (if supported)
		smpService?.let { smp ->
			scope.launch {
				// Runs alongside the MIDI connection with an argument of 5000L. Its result does
				// not change any entry in devicesMapState.
				val result = smp.scanAndConnectToBTDevice(5000L)
				if (result is SMPDeviceStatusBTConnectResult.Failure) {
					// A failure is only logged. No dialog is shown and the MIDI connection
					// continues.
					Log.e(TAG, "SMP BT connect failed: ${result.error}")
				}
			}
		}
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // LocationManagerCompat gives one enabled check across API levels.
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    private fun isLocationGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Both runtime permissions must be granted; either one missing counts as not granted.
     */
    private fun isBluetoothConnectionGranted(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED

    /**
     * Requests the permission set for the running API level and calls granted only when every
     * permission in it is granted. Otherwise it shows the matching warning dialog that links to
     * app settings.
     */
    private fun requestPermissions(granted: () -> Unit) {
        val permissions = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            listOf(
                permission.BLUETOOTH_SCAN,
                permission.BLUETOOTH_CONNECT,
            )
        } else {
            listOf(
                permission.ACCESS_FINE_LOCATION,
            )
        }

        Dexter.withContext(context)
            .withPermissions(permissions)
            .withListener(
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        if (report?.areAllPermissionsGranted() == true) {
                            granted()
                        } else {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                                showMissingBluetoothPermissionWarning()
                            } else {
                                showMissingLocationPermissionWarning()
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?,
                        token: PermissionToken?,
                    ) {
                        // Continues straight to the system prompt without showing the user a
                        // rationale first.
                        token?.continuePermissionRequest()
                    }
                },
            ).check()
    }

    private fun showMissingBluetoothPermissionWarning() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.missing_bluetooth_permission_message)
            .setPositiveButton(R.string.bluetooth_midi_deives_settings) { _, _ -> openApplicationSettings() }
            .setNegativeButton(R.string.ok, null)
            .show()
    }

    private fun showMissingLocationPermissionWarning() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.missing_location_permission_message)
            .setPositiveButton(R.string.bluetooth_midi_deives_settings) { _, _ -> openApplicationSettings() }
            .setNegativeButton(R.string.ok, null)
            .show()
    }

    private fun showLocationDisabledWarning() {
        // The previous dialog is dismissed first, so only one location warning is open and
        // locationAlertDialog refers to it.
        locationAlertDialog?.dismiss()
        locationAlertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.location_disabled_title)
            .setMessage(R.string.location_disabled_message)
            .setPositiveButton(R.string.bluetooth_midi_deives_settings) { _, _ -> openLocationSettings() }
            .setNegativeButton(R.string.ok, null)
            .show()
    }

    private fun showBluetoothStateWarningDialog() {
        // Same replace-then-store pattern as the location warning, so bluetoothReceiver can
        // dismiss the current dialog.
        stateAlertDialog?.dismiss()
        stateAlertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.bluetooth_midi_devices_state_turned_off_title)
            .setMessage(R.string.bluetooth_midi_devices_state_turned_off_message)
            .setPositiveButton(R.string.bluetooth_midi_deives_settings) { _, _ -> openBluetoothSettings() }
            .setNegativeButton(R.string.bluetooth_midi_deives_close, null)
            .show()
    }

    private fun openBluetoothSettings() {
        requireContext().startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    private fun openApplicationSettings() {
        // A package: URI opens this app's details page in system settings, where denied
        // permissions can be granted by hand.
        val myAppSettings = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${requireContext().packageName}"),
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            requireContext().startActivity(myAppSettings)
        } catch (t: Throwable) {
            // Failure to open settings is logged and swallowed, so tapping the dialog button never
            // crashes the fragment.
            SLog.e(TAG, "Unable to open app settings", t)
        }
    }

    private fun openLocationSettings() {
        requireContext().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun hideLoadingIfNeeded() {
        // Only ever hides the loading layout. startScan is the only place that shows it again.
        if (devicesMapState.value.isNotEmpty()) {
            binding.loadingLayout.visibility = View.GONE
        }
    }

    private companion object {
        /**
         * Service UUID that every scan result must advertise because of the filter built in
         * startScan.
         */
        val MIDI_SERVICE =
            ParcelUuid(UUID.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700"))
    }
}
