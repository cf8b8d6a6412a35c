package com.dralanex.home.feature.telemetrystats

/**
 * Debug-only override that forces the Activity Stats empty state.
 * Only applied while app debug mode is enabled.
 */
enum class ActivityStatsEmptyStateOverride {
    /**
     * UseReal defers to the real check; the other values force its result.
     */
    UseReal,
    FakeEmpty,
    FakeReady,
}
