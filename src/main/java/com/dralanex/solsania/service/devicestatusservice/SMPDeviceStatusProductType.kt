package com.dralanex.solsania.service.devicestatusservice

/** Product types by byte value; unknown values decode as [OTHER_RESERVED]. */
enum class SMPDeviceStatusProductType(val byteValue: Int) {
    PIANO(0x00),
    OTHER_RESERVED(0x01);

    companion object {
        /**
         * Never returns null: any byte other than 0x00 yields OTHER_RESERVED.
         */
        fun fromByte(value: Int): SMPDeviceStatusProductType =
            entries.firstOrNull { it.byteValue == value } ?: OTHER_RESERVED
    }
}
