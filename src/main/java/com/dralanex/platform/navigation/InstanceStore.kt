package com.dralanex.platform.navigation

/**
 * Route-keyed store of the platform instance for each *active* route.
 *
 * Reentrancy: `sync` throws if
 * invoked while already syncing.
 */
public class InstanceStore<R : Route, D : Instance>(
    private val build: (R) -> D,
) {
    /**
     * Keyed by route id; insertion order follows the latest stack order.
     */
    private val entries = mutableMapOf<String, Entry<R, D>>()
    private var syncing = false

    /** route-id → its active instance, in current stack order. */
    public val instances: Map<String, D>
        get() = entries.mapValues { (_, entry) -> entry.value }

    /**
     * Reconciles the store against [newActive].
     *
     * 1. drop records whose route is gone
     * 2. keep the instances of remaining routes
     * 3. build one fresh instance per route that has none.
     *
     * Dropped instances get [Instance.onRemoved] once the store is updated.
     * @return the active route-id → instance map after sync.
     */
    public fun sync(newActive: List<R>): Map<String, D> {
        // build runs inside sync. A build that navigates would sync again against a stack that is
        // already stale, so that fails here instead.
        check(!syncing) { "Reentrant sync: build must not navigate — the stack is already stale." }
        syncing = true
        var disposed: List<Instance> = emptyList()
        try {
            // Phase 1.
            val active = newActive.mapTo(HashSet(newActive.size)) { it.id }
            // Captured before entries is replaced; onRemoved runs only after the commit.
            disposed = entries.filterKeys { it !in active }.values.map { it.value }

            // Phase 2.
            val rebuilt = LinkedHashMap<String, Entry<R, D>>()
            newActive.forEach { route ->
                val existing = entries[route.id]
                rebuilt[route.id] = if (existing == null) {
                    // Phase 3.
                    Entry(route, build(route))
                } else {
                    // Store the new route object but keep the old instance, so changed route data
                    // never forces a rebuild.
                    Entry(route, existing.value)
                }
            }

            // Commit before dispose.
            entries.clear()
            entries.putAll(rebuilt)
        } finally {
            // Cleared even when build throws; entries are then unchanged and nothing is disposed.
            syncing = false
        }

        // Dispose only after the store is consistent.
        disposed.forEach { it.onRemoved() }

        // A fresh copy is returned, not a live view of entries.
        return instances
    }

    private data class Entry<R, D>(val route: R, val value: D)
}
