package com.dralanex.home.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.dralanex.designsystem.tokens.semantic.DSBreakpointThresholds
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.OrientationLockPolicy

/**
 * Applies [policy] to the hosting Activity while this composable is in the composition.
 *
 * On dispose, falls back to [onDisposePolicy] (defaults to letting the device rotate
 * freely).
 */
@Composable
fun LockOrientation(
    policy: OrientationLockPolicy,
    onDisposePolicy: OrientationLockPolicy = OrientationLockPolicy.Unspecified,
) {
    val context = LocalContext.current
    // Keyed on both policies: when either changes, the old onDispose restores onDisposePolicy,
    // then the new policy is applied.
    DisposableEffect(policy, onDisposePolicy) {
        // `findActivity()` unwraps ContextWrapper chains to the underlying activity
        // and returns null when no Activity is in the chain; the composable then
        // silently no-ops rather than crashing on a cast.
        val activity = context.findActivity()
            ?: return@DisposableEffect onDispose {}

        activity.requestedOrientation = policy.toActivityInfo()
        onDispose {
            activity.requestedOrientation = onDisposePolicy.toActivityInfo()
        }
    }
}

/**
 * Applies a device-type-aware [intent] to the hosting Activity. Thin wrapper: resolves the
 * [OrientationLockPolicy] for the current device class via [resolve], then delegates to the
 * policy overload of [LockOrientation].
 */
@Composable
fun LockOrientation(intent: OrientationIntent) {
    // Nested DeviceTypeAware intents are resolved recursively with the same tablet flag, ending at
    // a concrete policy.
    LockOrientation(resolve(intent, currentlyTablet()))
}

/**
 * Convenience wrapper for the "portrait on phone, landscape on tablet" pattern.
 */
@Composable
fun LockDeviceTypeAwareOrientation(
    phone: OrientationLockPolicy = OrientationLockPolicy.Portrait,
    tablet: OrientationLockPolicy = OrientationLockPolicy.Landscape,
    onDisposePolicy: OrientationLockPolicy = OrientationLockPolicy.Unspecified,
) {
    val policy = if (currentlyTablet()) tablet else phone
    LockOrientation(policy, onDisposePolicy)
}

private fun resolve(
    intent: OrientationIntent,
    isTablet: Boolean,
): OrientationLockPolicy = when (intent) {
    OrientationIntent.Portrait -> OrientationLockPolicy.Portrait
    OrientationIntent.Landscape -> OrientationLockPolicy.Landscape
    OrientationIntent.Unspecified -> OrientationLockPolicy.Unspecified
    is OrientationIntent.DeviceTypeAware ->
        resolve(if (isTablet) intent.tablet else intent.phone, isTablet)
}

/**
 * Snapshot of "is this a tablet?": smallest maximum window dimension at or above
 * [DSBreakpointThresholds.tabletHeightMin]. Re-evaluated only when the context or the
 * density changes.
 */
@Composable
fun currentlyTablet(): Boolean {
    val context = LocalContext.current
    val density = LocalDensity.current.density
    // The smaller of width and height does not change on rotation, so rotating never flips the
    // result.
    return remember(context, density) {
        val wm = context.getSystemService(WindowManager::class.java)
        val bounds = wm?.maximumWindowMetrics?.bounds
        // Pixels divided by density gives dp. For example, 1600x2560 px at density 2.0 gives 800
        // dp.
        val smallestDp = bounds?.let { minOf(it.width(), it.height()) / density }
        // With no WindowManager or bounds, the device is treated as a phone.
        smallestDp != null && smallestDp >= DSBreakpointThresholds.tabletHeightMin.value
    }
}

private fun OrientationLockPolicy.toActivityInfo(): Int = when (this) {
    OrientationLockPolicy.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    // Sensor landscape allows both landscape directions, while Portrait allows only upright.
    OrientationLockPolicy.Landscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    OrientationLockPolicy.Unspecified -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

private fun Context.findActivity(): Activity? {
    var current: Context = this
    // The walk stops at the first context that is not a ContextWrapper, so it always ends.
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
