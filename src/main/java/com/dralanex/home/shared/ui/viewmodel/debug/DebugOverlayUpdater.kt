package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater

internal class DebugOverlayUpdater :
  Updater<DebugOverlayState, DebugOverlayAction, DebugOverlayEffect> by Updater({ state, action ->
      UpdateScope<DebugOverlayState, DebugOverlayAction, DebugOverlayEffect>(state).apply {
        when (action) {
          // we accept taps and every time the user taps a new one, we keep the previous:
          // 1. if the amount of taps exceeds TAPS_TO_UNLOCK, we discard the oldest ones
          // 2. if TAPS_TO_UNLOCK taps are kept and the oldest one is inside UNLOCK_WINDOW,
          // we show the pin pad and discard the taps
          // 3. otherwise we just keep the taps and wait for the next
          is DebugOverlayAction.AreaTapped -> {
            // Keeps only the ten newest taps, so the eleventh tap drops the oldest.
            val newTaps = (state.taps + action.at).takeLast(DebugOverlayState.TAPS_TO_UNLOCK)
            // The bound is inclusive: ten taps spanning exactly seven seconds still unlock.
            if (newTaps.size == DebugOverlayState.TAPS_TO_UNLOCK &&
              // the oldest kept tap has to be inside the unlock window
              action.at - newTaps.first() <= DebugOverlayState.UNLOCK_WINDOW
            ) {
              // Clearing the taps means a later unlock needs ten fresh taps.
              update(
                state.copy(
                  // show the pin pad
                  taps = emptyList(),
                  enteredPin = "",
                )
              )
            } else {
              update(state.copy(taps = newTaps))
            }
          }

          is DebugOverlayAction.DigitEntered -> {
            // Digits are ignored while the pin pad is hidden.
            val currentPin = state.enteredPin ?: return@apply
            // accept only the number of digits corresponding to the correct pin set
            if (state.pin.isEmpty()) return@apply
            // Only the last pin-length digits count, so a wrong leading digit needs no reset: with
            // pin "1234", typing "91234" matches.
            val updatedPin = (currentPin + action.digit).takeLast(state.pin.length)
            if (updatedPin == state.pin) {
              // The pad closes here, but the overlay appears only once DebugModeChanged reports
              // true.
              update(state.copy(enteredPin = null))
              emit(DebugOverlayEffect.SetDebugMode(true))
            } else {
              update(state.copy(enteredPin = updatedPin))
            }
          }

          DebugOverlayAction.PinPadDismissed -> update(state.copy(enteredPin = null))

          DebugOverlayAction.PanelToggled -> update(state.copy(isPanelOpen = !state.isPanelOpen))

          DebugOverlayAction.PanelClosed -> update(state.copy(isPanelOpen = false))

          is DebugOverlayAction.DebugModeChanged -> {
            if (action.isDebugMode) {
              update(state.copy(isDebugMode = true))
            } else {
              // Leaving debug mode also closes the panel and resets tap progress.
              update(state.copy(taps = emptyList(), isPanelOpen = false, isDebugMode = false))
            }
          }

          is DebugOverlayAction.PinChanged -> update(state.copy(pin = action.pin))

          is DebugOverlayAction.UnlockAreaAllowedChanged ->
            update(state.copy(isUnlockAreaAllowed = action.isAllowed))
        }
      }.toPair()
  })
