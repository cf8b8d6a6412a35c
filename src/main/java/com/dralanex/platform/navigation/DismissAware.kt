package com.dralanex.platform.navigation

/**
 * Whether the screen can be dismissed.
 */
public interface DismissAware {
    /**
     * When false, the screen must not be dismissed.
     */
    public val isDismissible: Boolean
}
