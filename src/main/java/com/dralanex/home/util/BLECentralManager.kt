/*
 * Runs the Android Bluetooth LE central role. It scans for peripherals that advertise one fixed
 * service UUID, reports each match, and opens GATT connections kept in a map keyed by device
 * address. Each connection discovers the service and writes the CCCD to turn on notifications, and
 * only then reports itself connected; incoming notifications reach the Callback as raw bytes.
 * Outgoing data is cut into 20-byte chunks, queued per connection and written one at a time, each
 * following chunk sent from the write-complete callback. Scans and connects first check readiness
 * through BluetoothPermissionHelper, and a SecurityException leads to a permission request.
 */
package com.dralanex.home.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelUuid
import android.util.Log
import com.dralanex.home.util.BluetoothPermissionHelper.BluetoothStatus
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

class BLECentralManager(
    private val context: Context, private val callback: Callback
) {
    companion object {
        private const val TAG = "BLECentralManager"

        private const val STATE_DISCONNECTED = BluetoothProfile.STATE_DISCONNECTED
        private const val STATE_CONNECTING = BluetoothProfile.STATE_CONNECTING
        private const val STATE_CONNECTED = BluetoothProfile.STATE_CONNECTED
        private const val STATE_DISCONNECTING = BluetoothProfile.STATE_DISCONNECTING

        /**
         * Scan states are kept apart from the BluetoothProfile connection states above; only
         * scanState uses them.
         */
        private const val STATE_IDLE = 0
        private const val STATE_SCANNING = 1

        private val SERVICE_UUID =
            UUID.fromString("7a721696-f1c5-4ca0-8043-c22c587726bf")
        private val CHARACTERISTIC_UUID =
            UUID.fromString("e34291bc-aae9-4cb7-9fdf-9c995dc4b1ac")

        private val CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    private var scanState = STATE_IDLE
    private val permissionHelper = BluetoothPermissionHelper(context)
    private val bleScanner: BleScanner = BleScanner()
    private val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    /**
     * Keyed by device address. Entries are removed with remove(key, value) from inside a
     * connection, so a connection that ends late cannot evict a newer connection for the same
     * address.
     */
    private val connections = ConcurrentHashMap<String, BluetoothGattConnection>()

    private fun requestMissingBluetoothPermissions() {
        callback.requestBluetoothPermissions(permissionHelper.getRequiredPermissions())
    }

    /**
     * Runs a Bluetooth call that may throw SecurityException when runtime permissions are missing.
     * The caller's cleanup runs first, then the Callback is asked for the full list of required
     * permissions.
     */
    private fun runGuardedBluetoothCall(
        onSecurityException: (SecurityException) -> Unit = {},
        block: () -> Unit,
    ) {
        try {
            block()
        } catch (e: SecurityException) {
            onSecurityException(e)
            requestMissingBluetoothPermissions()
        }
    }

    /**
     * The receiver is registered only when an adapter exists. When the adapter reports
     * STATE_TURNING_OFF, it stops the scan, disconnects every connection and clears the map, so no
     * entries outlive the radio.
     */
    init {
        bluetoothAdapter?.let { adapter ->
            val bluetoothReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED && bluetoothAdapter?.state == BluetoothAdapter.STATE_TURNING_OFF) {
                        bleScanner.stop()
                        disconnect()
                        connections.clear()
                    }
                }
            }
            context.registerReceiver(
                bluetoothReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            )
        }
    }

    interface Callback {
        fun bluetoothGattConnected()
        fun bluetoothGattDisconnected()
        fun bluetoothGattValueChanged(value: ByteArray)
        fun requestBluetoothPermissions(permissions: List<String>)
        fun requestEnableBluetooth()
        fun bluetoothScanResult(name: String, address: String, rssi: Int)
    }

    /**
     * One GATT link to one device, which also acts as that link's callback. connectionState moves
     * DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING. It is volatile because the GATT
     * callbacks run on a Binder thread, while connect, write and disconnect come from the caller's
     * thread.
     */
    inner class BluetoothGattConnection : BluetoothGattCallback() {
        private var device: BluetoothDevice? = null
        private var bluetoothGatt: BluetoothGatt? = null

        @Volatile
        private var connectionState: Int = STATE_DISCONNECTED

        @Volatile
        private var retryStartTime: Long = 0
        /**
         * Time window in milliseconds during which status 133 disconnects lead to another
         * connection attempt, counted from the first such failure.
         */
        private val CONNECTION_RETRY_INTERVAL = 10000L

        private val queue = LinkedList<ByteArray>()
        /**
         * The queue lock guards this flag. It stays true from the first write of a batch until
         * onCharacteristicWrite finds the queue empty.
         */
        private var onWriting = false // 写入标志，为true表示正在写入

        /**
         * 尝试连接设备
         */
        @SuppressLint("MissingPermission")
        fun connect(address: String): Boolean {
            // A second call while connecting or connected does nothing and still reports success,
            // so callers cannot open a second GATT client for the same object.
            if (connectionState != STATE_DISCONNECTED) {
                return true // 如果状态不等于STATE_DISCONNECTED，返回true
            }

            // 获取蓝牙设备
            val adapter = bluetoothAdapter ?: return false
            val dev = adapter.getRemoteDevice(address) ?: return false
            device = dev

            // Clearing the start time gives this attempt a fresh 10-second retry window.
            retryStartTime = 0 // 重置重试开始时间
            bluetoothGatt = device?.connectGatt(
                context, false, this, BluetoothDevice.TRANSPORT_LE
            ) // 调用connectGatt方法
            connectionState = STATE_CONNECTING // 设置为正在连接状态
            return true // 返回true
        }

        /**
         * 连接设备（重载方法）
         */
        @SuppressLint("MissingPermission")
        fun connect() {
            // Reuses the existing BluetoothGatt, and moves to CONNECTING only if the stack accepts
            // the request.
            if (connectionState != STATE_DISCONNECTED) {
                return // 如果状态不等于STATE_DISCONNECTED，直接返回
            }
            retryStartTime = 0 // 重置重试开始时间
            if (bluetoothGatt?.connect() == true) {
                connectionState = STATE_CONNECTING // 设置为正在连接状态
            }
        }

        /**
         * 断开连接
         */
        @SuppressLint("MissingPermission")
        fun disconnect() {
            // From CONNECTED the state goes to DISCONNECTING; from CONNECTING it goes straight to
            // DISCONNECTED. Either way the GATT is asked to disconnect but is not closed here, so
            // a second call, or the disconnect callback, closes it and drops the reference.
            if (connectionState != STATE_DISCONNECTED) {
                connectionState = if (connectionState == STATE_CONNECTED) STATE_DISCONNECTING else STATE_DISCONNECTED
                bluetoothGatt?.disconnect() // 调用disconnect方法
                return // 返回
            }

            bluetoothGatt?.close() // 调用close方法
            bluetoothGatt = null
        }

        /**
         * 写入数据
         */
        fun write(value: ByteArray) {
            // Data given while not connected is dropped silently and is not queued for later.
            if (connectionState == STATE_CONNECTED) {
                enqueue(value)
            }
        }

        /**
         * 是否已连接
         */
        fun isConnected(): Boolean {
            return connectionState == STATE_CONNECTED // 状态为STATE_CONNECTED，返回true
        }

        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // A fresh link starts with an empty queue and no write in flight, so chunks left from
            // an earlier link cannot be sent or block the writer.
            if (newState == STATE_CONNECTED) {
                synchronized(queue) {
                    queue.clear()
                    onWriting = false // 清空队列和写入标志
                }
                connectionState = STATE_CONNECTED // 设置为已连接状态
                runGuardedBluetoothCall(
                    onSecurityException = {
                        connectionState = STATE_DISCONNECTED
                        gatt.close()
                        bluetoothGatt = null
                        device?.address?.let { connections.remove(it, this) }
                        callback.bluetoothGattDisconnected()
                    },
                ) {
                    gatt.discoverServices() // 调用discoverServices方法
                }
            } else if (status == 133 && newState == STATE_DISCONNECTED) {
                // The retry window starts at the first 133 failure. With failures at 0 s, 4 s and
                // 11 s, the first two reconnect and the third gives up, because 11000 - 0 > 10000.
                if (retryStartTime == 0L) retryStartTime = System.currentTimeMillis()

                if (System.currentTimeMillis() - retryStartTime > CONNECTION_RETRY_INTERVAL) {
                    connectionState = STATE_DISCONNECTED
                    gatt.close()
                    bluetoothGatt = null
                    device?.address?.let { connections.remove(it, this) }
                    callback.bluetoothGattDisconnected()
                    return
                }

                Log.w(TAG, "onConnectionStateChange() status = 133, try connecting again...")
                runGuardedBluetoothCall(
                    onSecurityException = {
                        connectionState = STATE_DISCONNECTED
                        callback.bluetoothGattDisconnected()
                    },
                ) {
                    // The old client is closed before a new connectGatt, so each retry leaves at
                    // most one open BluetoothGatt.
                    gatt.close()
                    bluetoothGatt = device?.connectGatt(
                        context, false, this, BluetoothDevice.TRANSPORT_LE
                    )
                }
            } else if (newState == STATE_DISCONNECTED) {
                // Every other disconnect ends the link for good: the GATT is closed, this entry
                // leaves the map and the Callback hears of it. Nothing retries outside the 133
                // branch.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.disconnect() // 调用disconnect方法
                }
                connectionState = STATE_DISCONNECTED // 设置为已断开状态
                gatt.close()
                bluetoothGatt = null
                device?.address?.let { connections.remove(it, this) }
                callback.bluetoothGattDisconnected()
            }
        }

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // A failed discovery goes through disconnect(), whose state change then leads to the
            // DISCONNECTED callback, which does the cleanup.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered() status = $status")
                disconnect() // 调用disconnect方法
                return
            }

            runGuardedBluetoothCall(
                onSecurityException = {
                    disconnect()
                },
            ) {
                // The service and characteristic are expected to exist. If either, or the CCCD,
                // is missing, the link is disconnected.
                val reportingValueChar =
                    gatt.getService(SERVICE_UUID)?.getCharacteristic(CHARACTERISTIC_UUID)
                val descriptor =
                    reportingValueChar?.getDescriptor(CCCD) // 获取CCCD描述符
                if (reportingValueChar == null || descriptor == null) {
                    disconnect()
                    return@runGuardedBluetoothCall
                }
                // Turning on notifications needs both steps: the local listener via
                // setCharacteristicNotification, and the CCCD write that tells the peripheral to
                // send. Its result arrives in onDescriptorWrite.
                gatt.setCharacteristicNotification(reportingValueChar, true) // 设置通知
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE // 设置通知值
                gatt.writeDescriptor(descriptor) // 调用writeDescriptor方法
            }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
        ) {
            // The Callback hears of a connection only once the notification descriptor write
            // succeeds, not when the link comes up.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect() // 调用disconnect方法
                return
            }
            callback.bluetoothGattConnected() // 调用callback的bluetoothGattConnected方法
        }

        // ble接收数据回调函数
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic
        ) {
            // A null value is ignored. Otherwise the Callback gets the bytes as delivered, with no
            // reassembly of chunks.
            val value = characteristic.value ?: return
            callback.bluetoothGattValueChanged(value) // 调用callback的bluetoothGattValueChanged方法
        }

        /**
         * 将字节数组加入写入队列
         */
        @SuppressLint("MissingPermission")
        private fun enqueue(data: ByteArray) {
            // The data is split into chunks of at most 20 bytes; 45 bytes become 20, 20 and 5. If
            // a write is already in flight, the chunks only wait in the queue. Otherwise the first
            // chunk is taken here and the rest are sent from onCharacteristicWrite.
            val bs = synchronized(queue) {
                var i: Int // 循环变量
                i = 0
                while (i < data.size) {
                    val len = min(20, data.size - i) // 取长度最大20的子数组
                    val chunk = data.copyOfRange(i, i + len) // 复制子数组
                    queue.add(chunk) // 加入写入队列
                    i += len // i增加len
                }
                if (onWriting) return // 如果正在写入，直接返回
                onWriting = true // 设置为正在写入状态
                // An empty input adds no chunks, so poll returns null; the flag is reset so that
                // later writes can still start.
                queue.poll() ?: run {
                    // 队列为空时没有可写的数据，复位写入标志
                    onWriting = false
                    return
                }
            }

            // The characteristic is looked up on each batch. If the service or characteristic is
            // absent, ch is null and the write counts as failed below.
            val ch = bluetoothGatt?.getService(SERVICE_UUID) // 获取服务
                ?.getCharacteristic(CHARACTERISTIC_UUID) // 获取特征
                ?.apply {
                    value = bs // 设置值
                    writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT // 设置写入类型
                }

            val writeResult = try {
                @Suppress("DEPRECATION")
                bluetoothGatt?.writeCharacteristic(ch) == true // 调用writeCharacteristic方法，确保写入成功
            } catch (e: SecurityException) {
                Log.w(TAG, "enqueue - missing bluetooth permission")
                disconnect()
                requestMissingBluetoothPermissions()
                return
            }

            // A rejected write disconnects the link. The onWriting flag stays set until the next
            // connect clears the queue.
            if (!writeResult) {
                Log.w(TAG, "enqueue - writeCharacteristic() failed.") // 打印调试信息
                disconnect() // 调用disconnect方法
            }
        }

        @SuppressLint("MissingPermission")
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
        ) {
            // A failed write status is only logged; the next chunk is still sent.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onCharacteristicWrite() status = $status") // 打印调试信息
            }

            // After the link leaves CONNECTED the rest of the queue is not sent; the next connect
            // clears it.
            if (connectionState != STATE_CONNECTED) {
                return // 如果不是已连接状态，则直接返回
            }

            val value = synchronized(queue) {
                // An empty queue ends the batch. Clearing the flag lets the next enqueue call
                // start writing again.
                queue.poll() ?: run { // 从队列中取出值
                    onWriting = false // 置为false
                    return
                }
            }
            // The same characteristic object from the callback is reused, so it keeps its write
            // type for each chunk.
            characteristic.value = value // 设置特征值
            val writeResult = try {
                @Suppress("DEPRECATION")
                gatt.writeCharacteristic(characteristic) // 调用writeCharacteristic方法
            } catch (e: SecurityException) {
                Log.w(TAG, "onCharacteristicWrite - missing bluetooth permission") // 打印调试信息
                disconnect() // 调用disconnect方法
                requestMissingBluetoothPermissions()
                return
            }

            if (!writeResult) {
                Log.w(TAG, "onCharacteristicWrite - writeCharacteristic() failed.") // 打印调试信息
                disconnect() // 调用disconnect方法
            }
        }
    }

    /**
     * BLE扫描
     */
    inner class BleScanner {
        /**
         * The scan filter already asks for the service UUID. The raw record is parsed again so
         * that only results listing it are reported; a missing name is passed on as an empty
         * string.
         */
        private val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val scanRecord = result.scanRecord ?: return
                if (parseUuids(scanRecord.bytes).contains(SERVICE_UUID)) {
                    val name = if (scanRecord.deviceName != null) scanRecord.deviceName!! else ""
                    callback.bluetoothScanResult(name, result.device.address, result.rssi)
                }
            }
        }

        /**
         * 开始BLE扫描
         */
        fun start() {
            // Any running scan is stopped first, so one callback is never registered twice with
            // the scanner.
            stop() // 停止已有的扫描任务

            val filters: MutableList<ScanFilter> = ArrayList()
            val parcelUuid = ParcelUuid(SERVICE_UUID)
            val filter = ScanFilter.Builder()
                .setServiceUuid(parcelUuid).build()
            filters.add(filter)

            val settings =
                ScanSettings.Builder().setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE).build()
            // With no adapter or LE scanner, nothing happens and scanState stays IDLE. The state
            // is set before startScan and set back if a SecurityException is thrown.
            bluetoothAdapter?.bluetoothLeScanner?.let {
                synchronized(this@BLECentralManager) {
                    scanState = STATE_SCANNING
                }
                runGuardedBluetoothCall(
                    onSecurityException = {
                        synchronized(this@BLECentralManager) {
                            scanState = STATE_IDLE
                        }
                    },
                ) {
                    it.startScan(filters, settings, scanCallback)
                }
            }
        }

        /**
         * 停止BLE扫描
         */
        fun stop() {
            // The scan state is checked and changed under the manager lock, so stop only calls
            // stopScan when a scan was marked running.
            synchronized(this@BLECentralManager) {
                if (scanState == STATE_SCANNING) {
                    scanState = STATE_IDLE // 设置为空闲状态
                } else {
                    return // 如果不是扫描状态，不需要停止扫描任务，直接返回
                }

                runGuardedBluetoothCall {
                    bluetoothAdapter?.bluetoothLeScanner?.stopScan(
                        scanCallback
                    )
                }
            }
        }

        /**
         * 解析广播数据
         */
        fun parseUuids(advertisedData: ByteArray): List<UUID> {
            // Reads advertising data as a series of length, type and payload blocks, where the
            // length byte counts the type byte. Example: bytes 03 03 0F 18 give length 3, type
            // 0x03, and a remaining 2 bytes that read as the little-endian short 0x180F.
            val uuids: MutableList<UUID> = ArrayList()

            val buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN) // 将字节数组构造成ByteBuffer对象
            while (buffer.remaining() > 2) { // 在ByteBuffer中遍历广播数据
                // The mask turns the signed byte into 0..255, so lengths above 127 are read
                // correctly.
                var length = buffer.get().toInt() and 0xFF // 获取数据段长度
                // Zero length marks padding after the last block, and a length past the end marks
                // a truncated record; both end parsing and keep what was found so far.
                if (length == 0) break // 数据段长度为0，跳出循环
                if (length > buffer.remaining()) break // 数据段长度超出剩余数据，跳出循环

                val type = buffer.get() // 获取数据段类型
                length -= 1
                when (type.toInt()) {
                    0x02, 0x03 -> { // 0x02和0x03表示16位UUID列表
                        while (length >= 2) { // 逐个读取16位UUID（小端序）
                            // %x formats a negative short as unsigned 16 bits, so 0x180F becomes
                            // 0000180f in the first UUID field of the template.
                            val uuidStr = String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.short)
                            val uuid = UUID.fromString(uuidStr) // 获取UUID对象
                            uuids.add(uuid) // 添加到UUID列表
                            length -= 2
                        }
                    }

                    0x06, 0x07 -> { // 0x06和0x07表示128位UUID列表
                        while (length >= 16) { // 读取128位UUID（小端序）
                            // With a little-endian buffer, the first 8 bytes give the least
                            // significant half of the UUID and the next 8 give the most
                            // significant half.
                            val lsb = buffer.long
                            val msb = buffer.long
                            uuids.add(UUID(msb, lsb)) // 添加到UUID列表
                            length -= 16
                        }
                    }

                    else -> { // 其他数据段，直接跳过
                        buffer.position(buffer.position() + length)
                    }
                }
            }

            return uuids
        }
    }

    /**
     * Only a Ready status starts the scan. Missing permissions or disabled Bluetooth are passed to
     * the Callback instead.
     */
    fun startScan() {
        when (val status = permissionHelper.checkBluetoothReady()) {
            is BluetoothStatus.Ready -> bleScanner.start()
            is BluetoothStatus.PermissionsDenied -> {
                callback.requestBluetoothPermissions(status.missingPermissions)
            }
            is BluetoothStatus.BluetoothDisabled -> {
                callback.requestEnableBluetooth()
            }
        }
    }

    fun stopScan() {
        bleScanner.stop()
    }

    fun connect(address: String) {
        when (val status = permissionHelper.checkBluetoothReady()) {
            is BluetoothStatus.Ready -> {
                // Any connection already held for this address is disconnected and replaced, so
                // each address has at most one entry.
                connections.remove(address)?.disconnect()
                val connection = BluetoothGattConnection()
                connections[address] = connection
                // connect returns false only when there is no adapter or no remote device. The
                // entry is then removed and the failure is reported as a disconnect.
                if (!connection.connect(address)) {
                    connections.remove(address)
                    callback.bluetoothGattDisconnected()
                }
            }
            is BluetoothStatus.PermissionsDenied -> {
                // Requests the full permission list here, while startScan passes on only the
                // missing ones.
                callback.requestBluetoothPermissions(permissionHelper.getRequiredPermissions())
            }
            is BluetoothStatus.BluetoothDisabled -> {
                callback.requestEnableBluetooth()
            }
        }
    }

    fun disconnect() {
        // The values are copied before looping. Clearing the map afterwards means later disconnect
        // callbacks find nothing left to remove.
        connections.values.toList().forEach { it.disconnect() }
        connections.clear()
    }

    fun hasConnectedPeripheral(): Boolean {
        return connections.values.toList().any { it.isConnected() }
    }

    /**
     * The same bytes go to every connection; connections that are not connected drop them.
     */
    fun writeValue(value: ByteArray) {
        if (permissionHelper.hasAllPermissions()) {
            connections.values.forEach { it.write(value) }
        }
    }
}
