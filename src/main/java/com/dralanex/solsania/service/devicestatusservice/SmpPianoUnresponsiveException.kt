/*
 * Module-internal exception type that carries only a message and no cause.
 */
package com.dralanex.solsania.service.devicestatusservice

internal class SmpPianoUnresponsiveException(message: String) : Exception(message)
