package com.dralanex.home.shared.services

/** Image prefetcher that does nothing. */
object NoOpImagePrefetcher : ImagePrefetcher {
    /**
     * Discards every URL list, including empty ones; nothing is ever prefetched.
     */
    override fun prefetch(urls: List<String>) {}
}
