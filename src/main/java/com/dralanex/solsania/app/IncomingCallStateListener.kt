package com.dralanex.solsania.app

import android.telephony.PhoneStateListener
import kotlin.jvm.internal.Ref

class IncomingCallStateListener(
    private val isInitialCall: Ref.BooleanRef,
    private val activity: DralanexActivity
) : PhoneStateListener() {

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {

        // The first callback reports the current state, not a change; skip it
        if (isInitialCall.element) {
            // Once cleared, every later state change reaches the activity.
            isInitialCall.element = false
        } else {
            // incomingNumber is ignored; only the state is forwarded.
            activity.handleCallStateChange(state)
        }
    }

}
