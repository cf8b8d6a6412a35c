/*
 * Outcomes a play item can report: finished normally or failed.
 */
package com.dralanex.solsania.service.playItemStatus

enum class PlayItemStatusEvent {
    COMPLETED, ERROR
}
