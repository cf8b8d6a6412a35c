/*
 * Two directions in which a tempo adjustment can move: down or up.
 */
package com.dralanex.solsania.service.step.state

enum class TempoAdjustmentDirection {
    DECREASE,
    INCREASE
}
