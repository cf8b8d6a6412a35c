package com.dralanex.solsania.service.devicestatusservice

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Build
import com.dralanex.solsania.util.logger.SLog
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Owns a **dedicated** GATT connection for one BLE-MIDI device and writes
 * SysEx messages directly to it.
 *
 * Connection lifecycle is fully self-contained: [open] dials the device, discovers
 * services, resolves the BLE-MIDI characteristic, and only returns true once that's
 * done. After that, [write] enqueues a message and a background coroutine drains
 * the queue, writing each framed packet and waiting for its `onCharacteristicWrite`
 * ack (up to [WRITE_ACK_TIMEOUT_MS]) before moving on.
 *
 * If the link drops while it is ready, [onLinkDead] fires.
 */
class BleMidiSysexWriter(
    private val context: Context,
    coroutineContext: CoroutineContext = Dispatchers.IO
) {

    private val scope: CoroutineScope = CoroutineScope(coroutineContext + SupervisorJob())
    private val queue = Channel<ByteArray>(QUEUE_CAPACITY)

    @Volatile private var gatt: BluetoothGatt? = null
    @Volatile private var characteristic: BluetoothGattCharacteristic? = null
    @Volatile private var openResult: CompletableDeferred<Boolean>? = null
    @Volatile private var writeAck: CompletableDeferred<Boolean>? = null

    private val ready = AtomicBoolean(false)
    private val closed = AtomicBoolean(false)

    /** Fired when this dedicated link drops while it was ready (i.e. genuinely mid-use). Not fired for failures during [open]—[open]'s own return value covers those. */
    @Volatile var onLinkDead: (() -> Unit)? = null

    /** Fully connect and discover services. Returns true only when write-ready. Subsequent [write] calls are valid only after this returns true. */
    suspend fun open(device: BluetoothDevice): Boolean {
        if (closed.get()) return false
        // A second open on a ready writer returns true without dialling again.
        if (ready.get()) return true

        val result = CompletableDeferred<Boolean>()
        openResult = result

        gatt = try {
            // autoConnect is false, so this is a direct connection attempt that fails rather than
            // waiting indefinitely for the device.
            device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        } catch (e: SecurityException) {
            SLog.i(TAG, "open: connectGatt threw: ${e.message}")
            null
        }
        if (gatt == null) {
            openResult = null
            return false
        }

        // A timeout counts as failure. close() sets closed for good, so a failed writer can never
        // be reopened and needs a new instance.
        val success = withTimeoutOrNull(OPEN_TIMEOUT_MS) { result.await() } ?: false
        openResult = null
        if (!success) {
            SLog.i(TAG, "open: connect/discovery failed or timed out")
            close()
            return false
        }

        // The drain starts only once ready, so no write races the setup. The loop ends when
        // close() closes the queue or cancels the scope.
        scope.launch {
            for (message in queue) writeFramed(message)
        }
        return true
    }

    /**
     * Enqueue a raw (unframed) SysEx message. Returns false if this link isn't
     * currently open, or the queue is full.
     */
    fun write(message: ByteArray): Boolean {
        if (!ready.get() || closed.get()) return false
        // trySend never suspends. With 64 messages already waiting, the message is rejected and
        // false is returned.
        val result = queue.trySend(message)
        return result.isSuccess
    }

    fun close() {
        if (!closed.compareAndSet(false, true)) return
        // Clearing ready first makes write() reject new messages while teardown runs.
        ready.set(false)
        queue.close()
        scope.cancel()

        val g = gatt
        gatt = null
        characteristic = null
        try {
            g?.disconnect()
            g?.close()
        } catch (e: Exception) {
            SLog.i(TAG, "close: ${e.message}")
        }
    }

    /**
     * Pending waiters are completed before the closed check, so an open or write stuck awaiting a
     * callback is released even when close() already ran. getAndSet makes onLinkDead fire at most
     * once, and only if the link had reached ready.
     */
    private fun markDead(reason: String) {
        openResult?.complete(false)
        writeAck?.complete(false)
        if (closed.get()) return
        val wasReady = ready.getAndSet(false)
        SLog.i(TAG, "markDead: $reason (wasReady=$wasReady)")
        close()
        if (wasReady) onLinkDead?.invoke()
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            SLog.i(TAG, "onConnectionStateChange: status=$status newState=$newState")
            when (newState) {
                // A connect event with a non-success status starts no discovery. open then waits
                // for a disconnect or its timeout.
                BluetoothGatt.STATE_CONNECTED -> if (status == BluetoothGatt.GATT_SUCCESS) {
                    val started = try {
                        gatt.discoverServices()
                    } catch (_: SecurityException) {
                        false
                    }
                    if (!started) markDead("discoverServices refused")
                }
                // Any disconnect, during open or after, goes through markDead. That alone decides
                // whether onLinkDead fires.
                BluetoothGatt.STATE_DISCONNECTED -> markDead("GATT disconnected (status=$status)")
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val char = gatt.getService(MIDI_SERVICE_UUID)
                ?.getCharacteristic(MIDI_IO_CHARACTERISTIC_UUID)
            if (status != BluetoothGatt.GATT_SUCCESS || char == null) {
                markDead("MIDI characteristic not found (status=$status)")
                return
            }
            // Prefer WRITE_NO_RESPONSE when the peripheral supports it,
            // otherwise fall back to write-with-response.
            char.writeType = if (char.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            } else {
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            }
            characteristic = char
            // ready is set before open's deferred completes, so a write() issued right after
            // open() returns true is accepted.
            ready.set(true)
            SLog.i(TAG, "MIDI characteristic ready (writeType=${char.writeType})")
            openResult?.complete(true)
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            writeAck?.complete(status == BluetoothGatt.GATT_SUCCESS)
        }
    }

    @Suppress("DEPRECATION")
    private suspend fun writeFramed(message: ByteArray) {
        val g = gatt ?: return
        val char = characteristic ?: return

        val framedPackets = try {
            // 20 bytes per packet fits the default ATT MTU of 23 minus its 3-byte header.
            frameBleMidiPackets(message, BLE_MIDI_MAX_PACKET_BYTES, System.currentTimeMillis())
        } catch (e: IllegalStateException) {
            // Log and drop this one message rather than tearing down an otherwise
            // healthy link.
            SLog.e(TAG, "writeFramed: unframeable message dropped: ${e.message}")
            return
        }

        for (packet in framedPackets) {
            val ack = CompletableDeferred<Boolean>()
            // The ack is installed before submitting, so a callback arriving straight after the
            // write still finds it.
            writeAck = ack

            val submitted = try {
                // From API 33 the overload takes the bytes and returns a status code. Older
                // versions read the bytes from the characteristic and return a Boolean.
                if (Build.VERSION.SDK_INT >= 33) {
                    g.writeCharacteristic(char, packet, char.writeType) ==
                        BluetoothGatt.GATT_SUCCESS
                } else {
                    char.value = packet
                    g.writeCharacteristic(char)
                }
            } catch (e: Exception) {
                SLog.i(TAG, "writeFramed: writeCharacteristic threw: ${e.message}")
                false
            }
            if (!submitted) {
                markDead("write refused")
                return
            }

            // A missing ack is only logged; the next packet proceeds rather than
            // tearing the link down.
            withTimeoutOrNull(WRITE_ACK_TIMEOUT_MS) { ack.await() } ?: SLog.i(
                TAG,
                "writeFramed: no write ack within ${WRITE_ACK_TIMEOUT_MS}ms"
            )
            writeAck = null
        }
    }

    companion object {
        private const val TAG = "BleMidiSysexWriter"

        private val MIDI_SERVICE_UUID: UUID =
            UUID.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700")
        private val MIDI_IO_CHARACTERISTIC_UUID: UUID =
            UUID.fromString("7772E5DB-3868-4112-A1A9-F2669D106BF3")

        private const val OPEN_TIMEOUT_MS = 6_000L
        private const val WRITE_ACK_TIMEOUT_MS = 1_000L
        private const val QUEUE_CAPACITY = 64
    }
}


/**
 * Largest BLE-MIDI packet, in bytes.
 */
const val BLE_MIDI_MAX_PACKET_BYTES = 20

/**
 * Frames a MIDI message into BLE-MIDI packets of at most [maxPacketBytes] bytes.
 *
 * - The first packet starts with a header byte and a timestamp byte, both built from
 *   the low 13 bits of [timestampMillis]: `[header, timestamp, message…]`.
 * - Continuation packets of a split SysEx carry only `[header, data…]`.
 * - The trailing `0xF7` of a split SysEx is preceded by its own timestamp byte.
 *
 * Only a SysEx message (`F0…F7`) may span more than one packet; any other message
 * that does not fit in one packet throws [IllegalStateException].
 */
fun frameBleMidiPackets(
    message: ByteArray,
    maxPacketBytes: Int,
    timestampMillis: Long,
): List<ByteArray> {
    // Only the low 13 bits are kept, so the timestamp wraps every 8192 ms.
    val timestamp = (timestampMillis and 0x1FFF).toInt()
    // The header holds timestamp bits 7 to 12 and the timestamp byte holds bits 0 to 6, both with
    // the high bit set; 5000 gives 0xA7 and 0x88.
    val header = (0x80 or ((timestamp shr 7) and 0x3F)).toByte()
    val headerTimestamp = (0x80 or (timestamp and 0x7F)).toByte()

    // Fits in one packet.
    val isSysex = message.size >= 2 && message.first() == 0xF0.toByte() && message.last() == 0xF7.toByte()
    if (message.size + (if (isSysex) 3 else 2) <= maxPacketBytes) {
        val bytes = if (isSysex) {
            message.copyOfRange(0, message.size - 1) + byteArrayOf(headerTimestamp, 0xF7.toByte())
        } else {
            message
        }
        return listOf(byteArrayOf(header, headerTimestamp) + bytes)
    }

    // Too big and not a SysEx: it cannot be split.
    if (message.size < 2 || message.first() != 0xF0.toByte() || message.last() != 0xF7.toByte()) {
        error("only a SysEx message may exceed one BLE-MIDI packet (${message.size} bytes)")
    }

    // Too big and SysEx: split the body (without the closing F7) across packets.
    val body = message.copyOfRange(0, message.size - 1)
    val packets = mutableListOf<ByteArray>()
    var index = 0
    // With a 40-byte SysEx and a 20-byte limit, the 39-byte body fills packets of 2+18, 1+19 and
    // 1+2 bytes.
    while (index < body.size) {
        val prefix = if (packets.isEmpty()) byteArrayOf(header, headerTimestamp) else byteArrayOf(header)
        val take = minOf(maxPacketBytes - prefix.size, body.size - index)
        packets += prefix + body.copyOfRange(index, index + take)
        index += take
    }

    // Close the SysEx, starting a new packet with a header only when the last one is full.
    val last = packets.last()
    // The closing timestamp byte and F7 need two free bytes.
    if (last.size + 2 <= maxPacketBytes) {
        packets[packets.lastIndex] = last + byteArrayOf(headerTimestamp, 0xF7.toByte())
    } else {
        packets += byteArrayOf(header, headerTimestamp, 0xF7.toByte())
    }
    return packets
}
