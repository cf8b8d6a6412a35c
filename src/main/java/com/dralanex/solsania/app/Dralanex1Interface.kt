/*
 * Bundles five host-supplied callbacks for tracking events, activity progress, navigation reasons
 * and a running-state flag.
 */
package com.dralanex.solsania.app

class Dralanex1Interface(
    val trackingCallback: (Map<String, Any>) -> Unit,
    val uiTrackingCallback: (Map<String, Any>) -> Unit,
    val activityProgressCallback: (Map<String, Any>) -> Unit,
    val navigationCallback: (NavigationReason) -> Unit,
    val trainerRunningCallback: (Boolean) -> Unit
)
