package com.dralanex.mirga.wrapper

/**
 * MonitoringWriter is a callback to be notified of the different monitoring value publications of MIRGA.
 * It receives real-time data coming from the OS and how the app is performing
 *
 */
interface MonitoringWriter {

    /**
     * Publish MIRGA load value percentage
     *
     * @param loadInPercent Percentage of the MIRGA load.
     */
    fun publishMirgaLoad(loadInPercent: Float)

    /**
     * Publish the input peak; unlike the percentage methods, no unit or range is fixed here.
     */
    fun publishInputPeak(peak: Float)

    /**
     * Publish how full is the circular audio input buffer
     *
     * @param fillSizeInPercent Percentage of the input buffer filling.
     */
    fun publishCircularAudioBufferFillSize(fillSizeInPercent: Float)

    /**
     * Publish audio frame dropping count.
     *
     * @param countInPercent Percentage of frame dropping.
     */
    fun publishFrameDropCount(countInPercent: Float)

    /**
     * Publish the DSP load; its scale is not stated as a percentage.
     */
    fun publishDspLoad(load: Float)
}
