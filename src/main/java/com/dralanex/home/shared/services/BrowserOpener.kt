package com.dralanex.home.shared.services

/**
 * Interface for platform-specific browser opening functionality.
 * This abstraction allows shared code to open URLs in the default browser
 * without directly depending on platform-specific implementations.
 */
interface BrowserOpener {
    /**
     * Opens the specified URL in the default browser.
     *
     * @param url The URL to open
     * @return true if the URL was successfully handled, false otherwise
     */
    fun openUrl(url: String): Boolean
}
