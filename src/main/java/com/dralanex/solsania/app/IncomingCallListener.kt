package com.dralanex.solsania.app

import android.telephony.PhoneStateListener
import kotlin.jvm.internal.Ref

/**
 * PhoneStateListener is deprecated on newer Android; this suppression only silences that warning.
 */
@Suppress("DEPRECATION")
internal class IncomingCallListener(
    private val isInitialCall: Ref.BooleanRef,
    private val activity: DralanexActivity,
) : PhoneStateListener() {
    override fun onCallStateChanged(
        state: Int,
        phoneNumber: String?,
    ) {
        // The first callback only reports the current state on registration, so it is skipped.
        if (!isInitialCall.element) {
            activity.handleCallStateChange(state)
        } else {
            // The flag lives in a shared Ref, so the code that created the listener sees it
            // cleared too.
            isInitialCall.element = false
        }
    }
}
