/*
 * Starts and stops a native memory hog through private native calls, each wrapped in an open
 * method that logs a warning instead of throwing when the native symbol is not linked.
 */
package com.dralanex.mirga.wrapper

import android.util.Log

open class MirgaStressTestService {

    private external fun nativeStartMemoryHogImpl()
    private external fun nativeStopMemoryHogImpl()

    /**
     * Only UnsatisfiedLinkError is caught; any other error from the native call still propagates.
     */
    open fun nativeStartMemoryHog() {
        try {
            nativeStartMemoryHogImpl()
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "Stress test native code not available (likely a release build with ENABLE_STRESS_TESTS=OFF)", e)
        }
    }

    open fun nativeStopMemoryHog() {
        try {
            nativeStopMemoryHogImpl()
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "Stress test native code not available (likely a release build with ENABLE_STRESS_TESTS=OFF)", e)
        }
    }

    companion object {
        private const val TAG = "MirgaStressTest"
    }
}
