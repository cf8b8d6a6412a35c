package com.dralanex.solsania.app

/**
 * A stateless singleton, so one shared instance serves every caller that needs a no-op callback.
 */
internal object OnDestroyAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
