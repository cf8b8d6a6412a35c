/*
 * Adapts an activity into a no-argument callback that, when invoked, calls that activity's
 * schedule method.
 */
package com.dralanex.solsania.app

internal class ScheduleCallback(
  private val activity: DralanexActivity,
) : () -> Unit {
  override fun invoke() {
    activity.schedule()
  }
}
