/*
 * Pairs an ExecutionHandle with the KeyState linked to that scheduled removal.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle

data class ScheduledRemoval(
    val handle: ExecutionHandle,
    val keyState: KeyState
)
