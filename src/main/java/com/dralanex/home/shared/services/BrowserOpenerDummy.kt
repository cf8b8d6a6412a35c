package com.dralanex.home.shared.services

import com.dralanex.home.shared.services.log.Log

/**
 * Dummy implementation of [BrowserOpener] that only logs the URL and reports success.
 */
class BrowserOpenerDummy : BrowserOpener {

    /**
     * Always reports success, so callers behave as if the page opened.
     */
    override fun openUrl(url: String): Boolean {
        Log.d(TAG, "Dummy browser opener: would open URL: $url")
        return true
    }

    companion object {
        private const val TAG = "BrowserOpenerDummy"
    }
}
