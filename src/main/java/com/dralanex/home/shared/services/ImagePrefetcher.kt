/*
 * Declares prefetching of images from a list of URLs.
 */
package com.dralanex.home.shared.services

interface ImagePrefetcher {
    fun prefetch(urls: List<String>)
}
