package com.dralanex.mirga.wrapper

/**
 * Wrapper native that register a callback to be notified of any change on MIRGA.
 *
 * It permits to receive:
 * - evaluated expectations results.
 * - active expectations.
 * - audio system of the OS.
 * - pitch structure and technical evaluation.
 *
 */
class PerformanceInterfaceWrapper {

    /**
     * Performance results reach the given writer through calls from native code.
     */
    external fun registerPerformanceWriter(callback: PerformanceWriter)
}
