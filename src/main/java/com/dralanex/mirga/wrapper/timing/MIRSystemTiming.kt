/*
 * Reads the current time as a Double from a native implementation.
 */
package com.dralanex.mirga.wrapper.timing

public class MIRSystemTiming {
    public external fun now(): Double
}
