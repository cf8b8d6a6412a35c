/*
 * Global switch that BannerLog checks on every entry; volatile so writes from any thread are seen.
 */
package com.dralanex.home.view.snackbar

object DebugBanners {
    @Volatile
    var suppressed: Boolean = false
}
