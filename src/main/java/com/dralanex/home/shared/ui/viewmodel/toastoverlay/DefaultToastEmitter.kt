package com.dralanex.home.shared.ui.viewmodel.toastoverlay

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class DefaultToastEmitter : ToastEmitter {

    // No replay; up to 8 requests are buffered for slow collectors and the
    // oldest is dropped on overflow, so show() never suspends or blocks.
    private val requests = MutableSharedFlow<ToastRequest>(
        replay = 0,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val stream: Flow<ToastRequest> = requests

    override fun show(message: String, severity: ToastSeverity, headline: String?) {
        // tryEmit's result is ignored: with DROP_OLDEST it never fails, and with no collector
        // subscribed the request is simply discarded.
        requests.tryEmit(ToastRequest(message, severity, headline))
    }
}
