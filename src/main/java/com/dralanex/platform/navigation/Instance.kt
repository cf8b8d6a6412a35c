package com.dralanex.platform.navigation

/**
 * Platform instance kept for an active route.
 */
public interface Instance {
    /** Called once the instance's route is no longer active. */
    public fun onRemoved() { }
}
