package com.dralanex.home.shared.services

import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * SMP implementation of [SMPSmartButtonService].
 *
 * Button control is requested from the device while consumers hold a [SmartButtonSession]. It is
 * re-requested after each SMP connect and after each device press, and released once the last
 * session is released.
 *
 * Single holder: exactly one [SmartButtonSession] is the active holder at a time — the most
 * recently acquired. Device presses are routed to that session only.
 * Feedback is likewise scoped to the active holder, so only its own LED is shown; the LED is
 * cleared (OFF) whenever the active holder changes.
 */
class SMPSmartButtonServiceImpl(
    private val smpDeviceStatusService: SMPDeviceStatusService?,
    scope: CoroutineScope,
) : SMPSmartButtonService {

    private companion object {
        const val TAG = "SMPSmartButton"
        /**
         * Wait time between the SMP device connection event and the `requestButtonControl`/`setLed`
         * exchange.
         */
        const val CONNECT_SETTLE_BEFORE_WRITE_MS = 2000L
    }

    private inner class Session(val owner: SmartButtonOwner) : SmartButtonSession {
        @Volatile private var handler: ((SMPDeviceStatusService.ButtonAction) -> Unit)? = null
        @Volatile var released: Boolean = false
            private set

        fun deliver(action: SMPDeviceStatusService.ButtonAction) {
            if (!released) handler?.invoke(action)
        }

        override fun onAction(handler: (SMPDeviceStatusService.ButtonAction) -> Unit) {
            this.handler = handler
        }

        override fun setFeedback(pattern: SMPDeviceStatusService.LedPattern) {
            // Routed through the owning service so feedback is tied to this session.
            setSessionFeedback(this, pattern)
        }

        override fun release() {
            // released is set before the handler is cleared, so deliver stops invoking it at once.
            released = true
            handler = null
            releaseSession(this)
        }
    }

    /**
     * Adding a SupervisorJob means one failing launched task does not cancel the other pending
     * work in this scope.
     */
    private val workScope = CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))

    private val mutableButtonActions = MutableSharedFlow<SMPDeviceStatusService.ButtonAction>(extraBufferCapacity = 1)
    override val buttonActions: SharedFlow<SMPDeviceStatusService.ButtonAction> = mutableButtonActions.asSharedFlow()

    /**
     * SMP device connection-stage transitions; the latest stage is replayed to new collectors
     * (see [SMPDeviceStatusService].ConnectionStage).
     */
    private val mutableConnectionStages =
        MutableSharedFlow<SMPDeviceStatusService.ConnectionStage>(replay = 1, extraBufferCapacity = 1)
    override val connectionStages: SharedFlow<SMPDeviceStatusService.ConnectionStage> =
        mutableConnectionStages.asSharedFlow()

    private val mutex = Mutex()
    private val sessions = mutableListOf<Session>()
    private var activeHolder: Session? = null

    private var controlAcquired = false // RequestButtonControl succeeded this connection
    private var requestingControl = false // a request is in flight

    /** The single LED state shown; only the active holder may change it. */
    private var feedback: SMPDeviceStatusService.LedPattern = SMPDeviceStatusService.LedPattern.OFF

    init {
        smpDeviceStatusService?.onButtonAction = { action -> onDeviceAction(action) }
        smpDeviceStatusService?.onConnectionStageChanged = { stage -> onConnectionStage(stage) }
    }

    /** SMP connection drives button ownership: settle, then take over once connected. */
    private fun onConnectionStage(stage: SMPDeviceStatusService.ConnectionStage) {
        Log.i(TAG, "device connectionStage=$stage (sessions=${sessions.size}, controlAcquired=$controlAcquired)")
        // With replay = 1, collectors that subscribe later still receive this latest stage.
        mutableConnectionStages.tryEmit(stage)
        if (stage == SMPDeviceStatusService.ConnectionStage.CONNECTED) {
            workScope.launch {
                // The device is given time to settle after connecting before control is requested.
                delay(CONNECT_SETTLE_BEFORE_WRITE_MS)
                reacquireControl()
            }
        } else {
            // Not connected: control is no longer held; reacquire on the next connect.
            workScope.launch { mutex.withLock { controlAcquired = false } }
        }
    }

    // ---------------------------------------------------------------- acquire

    override fun acquire(owner: SmartButtonOwner): SmartButtonSession {
        Log.i(TAG, "acquire(owner=$owner)")
        val session = Session(owner)
        workScope.launch {
            mutex.withLock {
                // A session may be released before acquisition completes (a disposed consumer);
                // registering it would leave a ghost taker, so drop it.
                if (session.released) return@launch
                sessions.add(session)
                // The newest acquisition becomes the active holder, so it owns both incoming button
                // events (see [deliver]) and feedback.
                activeHolder = holderLocked()
                // A new holder starts at OFF, so the previous holder's LED is cleared once it is
                // applied.
                feedback = SMPDeviceStatusService.LedPattern.OFF
            }
            // Read before ensureControl on purpose. If control was already held, ensureControl
            // skips and won't apply the LED, so it is applied here; if not held, ensureControl
            // applies it on a successful request.
            val alreadyHeld = mutex.withLock { controlAcquired }
            // Re-assert control for this (new) session, then apply the current (possibly new) LED.
            ensureControl()
            if (alreadyHeld) applyCurrentFeedback()
        }
        return session
    }

    override fun simulateSingleClick() {
        // Same delivery path as a real device action.
        deliver(SMPDeviceStatusService.ButtonAction.SINGLE_CLICK)
    }

    /**
     * Idempotently re-assert button control (e.g. on reconnect).
     */
    override fun reacquireControl() {
        Log.i(TAG, "reacquireControl requested (sessions=${sessions.size}, controlAcquired=$controlAcquired)")
        workScope.launch { ensureControl() }
    }

    override fun resetButtonState() {
        workScope.launch {
            val service = smpDeviceStatusService ?: return@launch
            // Claim the request slot under the lock so it can't race `ensureControl`.
            val proceed = mutex.withLock {
                val ok = sessions.isEmpty() && !controlAcquired && !requestingControl
                if (ok) requestingControl = true
                ok
            }
            if (!proceed) {
                // Consumers active or control already asserted; fall back to normal reconciliation.
                ensureControl()
                return@launch
            }
            val result = service.requestButtonControl()
            // Explicitly set the LED OFF, then release control.
            if (result is SMPDeviceStatusService.RequestButtonControlResult.Success) {
                Log.i(TAG, "setLed=OFF (startup reset)")
                service.setLed(SMPDeviceStatusService.LedPattern.OFF)
                service.releaseButtonControl()
            }
            mutex.withLock { requestingControl = false }
            // Resume normal reconciliation now that the request slot is free.
            ensureControl()
        }
    }

    // ---------------------------------------------------------------- delivery + LED reset

    /**
     * Delivers a device press to the active holder, then marks button control as lost and
     * requests it again.
     */
    private fun onDeviceAction(action: SMPDeviceStatusService.ButtonAction) {
        Log.i(TAG, "device action=$action delivered to holder=${activeHolder?.owner}")
        deliver(action)
        workScope.launch {
            // Control is treated as lost after every press, so it is cleared first; otherwise
            // ensureControl would see it held and skip the re-request.
            mutex.withLock { controlAcquired = false }
            ensureControl()
        }
    }

    private fun deliver(action: SMPDeviceStatusService.ButtonAction) {
        // The shared flow gets every action, whoever holds it; tryEmit never suspends, so with no
        // collector the action is dropped, and it can also be dropped when a slow collector leaves
        // no buffer space.
        mutableButtonActions.tryEmit(action)
        // Only the active holder's handler runs; other sessions never see the press.
        activeHolder?.deliver(action)
    }

    /** The active holder is the most recently acquired session, if any. */
    private fun holderLocked(): Session? = sessions.lastOrNull()

    // ---------------------------------------------------------------- control + feedback

    /**
     * Requests button control from the device when there are sessions and control is neither held
     * nor already being requested. On success the current LED feedback is applied; if all sessions
     * were released while the request was in flight, control is released again.
     *
     * Skipped entirely on non-SMP builds (null device service).
     */
    private suspend fun ensureControl() {
        val service = smpDeviceStatusService ?: run {
            Log.i(TAG, "ensureControl skipped: no SMP device service (non-SMP build)")
            return
        }
        val shouldRequest = mutex.withLock {
            // A request is made only when control is missing, none is in flight, and someone wants
            // it; setting requestingControl here stops a concurrent caller from issuing a second
            // request.
            val ok = !controlAcquired && !requestingControl && sessions.isNotEmpty()
            if (ok) requestingControl = true else Log.d(TAG, "ensureControl skipped (held=$controlAcquired, requesting=$requestingControl, sessions=${sessions.size})")
            ok
        }
        if (!shouldRequest) return

        Log.i(TAG, "requestButtonControl -> attempting (holder=${activeHolder?.owner})")
        val result = service.requestButtonControl()
        var releaseIfUnused = false
        var needsFeedback = false
        mutex.withLock {
            requestingControl = false
            when (result) {
                is SMPDeviceStatusService.RequestButtonControlResult.Success -> {
                    // All sessions were released while the request was in flight, so the control
                    // just granted is handed back below.
                    if (sessions.isEmpty()) {
                        // Released while in flight; drop the assignment to keep control symmetric.
                        controlAcquired = false
                        releaseIfUnused = true
                        Log.i(TAG, "requestButtonControl -> SUCCESS but session gone; releasing")
                    } else {
                        controlAcquired = true
                        needsFeedback = true
                        Log.i(TAG, "requestButtonControl -> SUCCESS; button control acquired")
                    }
                }
                is SMPDeviceStatusService.RequestButtonControlResult.Failure -> {
                    // Stay inactive until control is requested again (e.g. on the next SMP connect).
                    controlAcquired = false
                    Log.i(TAG, "requestButtonControl -> FAILED: ${result.error} — button stays inactive until the SMP MIDI session connects (reacquire on next connect)")
                }
            }
        }
        // Both calls stay outside the lock: applyCurrentFeedback takes the mutex itself, and Mutex
        // is not reentrant, so calling it inside withLock would deadlock.
        if (needsFeedback) applyCurrentFeedback()
        if (releaseIfUnused) service.releaseButtonControl()
    }

    private fun releaseSession(session: Session) {
        workScope.launch {
            var needsFeedback = false
            mutex.withLock {
                // remove returns false for a session that was never registered or was already
                // released, which makes repeated release calls a no-op.
                if (!sessions.remove(session)) return@launch
                val previousHolder = activeHolder
                activeHolder = holderLocked()
                if (sessions.isEmpty()) {
                    // Last consumer gone: turn the LED OFF (if control was held), then release our
                    // button-control assignment.
                    val wasHeld = controlAcquired
                    controlAcquired = false
                    feedback = SMPDeviceStatusService.LedPattern.OFF
                    // LED OFF is written only while control is still held, and before control is
                    // released.
                    if (wasHeld) smpDeviceStatusService?.setLed(SMPDeviceStatusService.LedPattern.OFF)
                    smpDeviceStatusService?.releaseButtonControl()
                } else if (activeHolder != previousHolder) {
                    // Active holder changed: clear the LED (OFF) until the new holder sets feedback,
                    // so the previous holder's LED can't linger.
                    needsFeedback = true
                    feedback = SMPDeviceStatusService.LedPattern.OFF
                }
            }
            if (needsFeedback) applyCurrentFeedback()
        }
    }

    private fun setSessionFeedback(session: Session, pattern: SMPDeviceStatusService.LedPattern) {
        workScope.launch {
            val applied = mutex.withLock {
                // Only the active holder's feedback is shown; a taken-over consumer's feedback is
                // ignored so only one LED state exists.
                if (activeHolder !== session) return@launch
                feedback = pattern
                true
            }
            if (applied) applyCurrentFeedback()
        }
    }

    private suspend fun applyCurrentFeedback() {
        val service = smpDeviceStatusService ?: return
        // The check and the write share one lock, so control cannot be dropped between them.
        mutex.withLock {
            // Without control the pattern is only stored; it is written once a later request
            // succeeds.
            if (!controlAcquired) return
            Log.i(TAG, "setLed=$feedback")
            service.setLed(feedback)
        }
    }
}
