package com.dralanex.solsania.service.devicestatusservice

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
    if (message.size + 2 <= maxPacketBytes) {
        return listOf(byteArrayOf(header, headerTimestamp) + message)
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
