package com.dralanex.mirga.wrapper

/**
 * Wrapper native give access to MIRGA monitoring data.
 *
 * It allows to get data of:
 * - mirgaLoad
 * - dspLoad
 * - bufferFillSize
 * - frameDroppingCount
 */
class MonitoringInterfaceWrapper {

    /**
     * Monitoring values reach the given writer through calls from native code.
     */
    external fun registerMonitoringWriter(callback: MonitoringWriter)
}
