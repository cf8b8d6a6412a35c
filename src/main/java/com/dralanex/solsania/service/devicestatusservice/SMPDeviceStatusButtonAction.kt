package com.dralanex.solsania.service.devicestatusservice

/** Button actions reported by the device, with their byte values. */
enum class SMPDeviceStatusButtonAction(val byteValue: Int) {
    SINGLE_CLICK(0x00),
    DOUBLE_CLICK(0x01),
    LONG_PRESS(0x02);

    companion object {
        /**
         * Returns null when no action has this byte value, unlike the product-type decoder.
         */
        fun fromByte(value: Int): SMPDeviceStatusButtonAction? =
            entries.firstOrNull { it.byteValue == value }
    }
}
