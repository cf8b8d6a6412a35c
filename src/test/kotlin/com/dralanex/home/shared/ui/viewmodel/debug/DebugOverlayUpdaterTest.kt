/*
 * Checks DebugOverlayUpdater, which maps a state and an action to a new state and a list of
 * effects. Ten taps within seven seconds open the PIN pad. The PIN is matched against the last
 * digits typed. Digits are ignored while no pad is open, and turning debug mode off resets the
 * panel, the taps and the entered PIN. The helpers fold a series of actions through the updater.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DebugOverlayUpdaterTest {
    private val updater = DebugOverlayUpdater()
    private val t0 = Instant.fromEpochSeconds(1_000)

    /**
     * Tap i lands at t0 plus every times i seconds. Ten taps with every at 7/9 span 9 × 7/9,
     * exactly 7 s, and with every at 1.0 they span 9 s.
     */
    private fun DebugOverlayState.tap(times: Int, every: Double): DebugOverlayState =
        (0 until times).fold(this) { s, i -> updater(s, DebugOverlayAction.AreaTapped(t0 + (every * i).seconds)).first }

    /**
     * Each digit's call gets the previous state, and the earlier effects are dropped, so the
     * returned list holds only the last digit's effects.
     */
    private fun DebugOverlayState.type(pin: String): Pair<DebugOverlayState, List<DebugOverlayEffect>> =
        pin.fold(this to emptyList()) { (s, _), c -> updater(s, DebugOverlayAction.DigitEntered(c.digitToInt())) }

    @Test
    fun tenTapsWithinSevenSecondsOpenThePinPadAndTheRightPinTurnsDebugOn() {
        val start = DebugOverlayState(isUnlockAreaAllowed = true, pin = "1234")
        // ten taps spanning exactly seven seconds: the window is inclusive
        val padOpen = start.tap(10, every = 7.0 / 9)
        assertTrue(padOpen.isPinPadVisible)
        // Opening the pad clears the tap history.
        assertTrue(padOpen.taps.isEmpty())

        // a wrong leading digit needs no reset: only the last pin-length digits count
        val (unlocked, effects) = padOpen.type("91234")
        assertEquals(listOf(DebugOverlayEffect.SetDebugMode(true)), effects)
        assertFalse(unlocked.isPinPadVisible)
        // the overlay itself waits for DebugModeChanged
        assertFalse(unlocked.isOverlayVisible)
        // The overlay shows only once the debug mode change comes back as an action.
        assertTrue(updater(unlocked, DebugOverlayAction.DebugModeChanged(true)).first.isOverlayVisible)
    }

    @Test
    fun tapsSpreadOverMoreThanSevenSecondsKeepWaiting() {
        val state = DebugOverlayState(isUnlockAreaAllowed = true, pin = "1234").tap(10, every = 1.0)
        assertFalse(state.isPinPadVisible)
        assertEquals(10, state.taps.size)
        // the eleventh tap drops the oldest, so the kept ten now span nine seconds: still locked
        val eleventh = updater(state, DebugOverlayAction.AreaTapped(t0 + 10.seconds)).first
        // After the eleventh tap the kept ten run from t0+1 s to t0+10 s, still 9 s apart.
        assertEquals(t0 + 1.seconds, eleventh.taps.first())
        assertFalse(eleventh.isPinPadVisible)
    }

    @Test
    fun digitsAreIgnoredWhileThePadIsHiddenOrNoPinIsSet() {
        val hidden = DebugOverlayState(pin = "1234")
        // With the pad hidden, the state and the effects come back unchanged.
        assertEquals(hidden to emptyList<DebugOverlayEffect>(), hidden.type("1234"))

        val noPin = DebugOverlayState(enteredPin = "")
        val (after, effects) = noPin.type("0")
        assertEquals("", after.enteredPin)
        assertTrue(effects.isEmpty())
    }

    @Test
    fun leavingDebugModeClosesThePanelAndResetsTheTaps() {
        val open = DebugOverlayState(isDebugMode = true, isPanelOpen = true, taps = listOf(t0))
        val (off, _) = updater(open, DebugOverlayAction.DebugModeChanged(false))
        assertFalse(off.isPanelOpen)
        assertTrue(off.taps.isEmpty())
        assertNull(off.enteredPin)
    }
}
