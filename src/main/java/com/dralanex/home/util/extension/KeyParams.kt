/*
 * Saved scroll position: first visible item index plus its offset.
 */
package com.dralanex.home.util.extension

internal data class KeyParams(val index: Int, val scrollOffset: Int)
