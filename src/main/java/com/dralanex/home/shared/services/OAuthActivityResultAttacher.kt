package com.dralanex.home.shared.services

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner

/**
 * Each call supplies its own registry and owner, so it can target whichever activity hosts the
 * flow.
 */
interface OAuthActivityResultAttacher {
    /**
     * Wires the OAuth flow to Android's activity-result APIs using the given
     * [ActivityResultRegistry] and [LifecycleOwner].
     */
    fun attachActivityResult(
        registry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
    )
}
