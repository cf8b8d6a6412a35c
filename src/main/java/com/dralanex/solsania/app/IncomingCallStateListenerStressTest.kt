package com.dralanex.solsania.app

import android.telephony.PhoneStateListener
import kotlin.jvm.internal.Ref

class IncomingCallStateListenerStressTest(
    private val isInitialCall: Ref.BooleanRef,
    private val activity: TrainerStressTestActivity
) : PhoneStateListener() {

    // The first reported state is only consumed; later changes are forwarded to the activity.
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        // The flag is a shared Ref, so clearing it here is seen by every other holder of it.
        if (isInitialCall.element) {
            isInitialCall.element = false
        } else {
            activity.handleCallStateChange(state)
        }
    }
}
