/*
 * Contract for arming and cancelling a health check from a start value.
 */
package com.dralanex.solsania.mirga.health.checker

interface MirgaHealthCheckerType {
    fun startHealthCheck(start: Double)
    fun stopHealthCheck()
}
