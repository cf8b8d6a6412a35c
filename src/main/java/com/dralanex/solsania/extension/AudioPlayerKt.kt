/*
 * Passes systemTime and offset through to the full schedulePlayback, with from fixed at 0.0.
 */
package com.dralanex.solsania.extension

import com.dralanex.solsania.view.audio.AudioPlayer

fun AudioPlayer.schedulePlayback(systemTime: Double, offset: Double) =
    schedulePlayback(
        systemTime = systemTime,
        offset = offset,
        from = 0.0,
    )
