/*
 * Forwards a Boolean to the debug holder's auto-tempo setter through a bound method reference.
 */
package com.dralanex.solsania.app

import com.dralanex.solsania.view.debug.DebugMonitorStateHolder

class SetForceAutoTempoInAcoustic(
    monitorStateHolder: DebugMonitorStateHolder,
) : (Boolean) -> Unit by monitorStateHolder::setForceAutoTempoInAcoustic
