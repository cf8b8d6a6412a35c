/*
 * Exposes a MidiInfoService's reader for connection info, which may be null, as a plain function
 * bound to that instance.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.services.MidiConnectionInfo
import com.dralanex.home.shared.services.MidiInfoService

internal fun MidiInfoService.midiConnectionInfoGetter(): () -> MidiConnectionInfo? = this::getMidiConnectionInfo
