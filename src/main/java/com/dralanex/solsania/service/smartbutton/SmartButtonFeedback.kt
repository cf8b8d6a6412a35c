/*
 * Lists the three feedback modes a smart button can show: off, blinking or solid.
 */
package com.dralanex.solsania.service.smartbutton

enum class SmartButtonFeedback {
    OFF,
    BLINK,
    SOLID
}
