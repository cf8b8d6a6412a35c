package com.dralanex.solsania.service.devicestatusservice

/** LED blink patterns, with their byte values. */
enum class SMPDeviceStatusLedPattern(val byteValue: Int) {
    /**
     * Each byteValue is set explicitly, so reordering entries does not change it.
     */
    OFF(0x00),
    ON(0x01),
    FAST_BLINK(0x02),
    BLINK(0x03),
    SLOW_BLINK(0x04),
}
