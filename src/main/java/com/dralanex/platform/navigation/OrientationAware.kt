/*
 * Implemented by screens that declare the orientation they need.
 */
package com.dralanex.platform.navigation

public interface OrientationAware {
    public val orientation: OrientationIntent
}
