/*
 * Turns a per-tab key function into an index lookup, returning key(items[index]).
 */
package com.dralanex.home.view.debug

import com.dralanex.home.shared.ui.viewmodel.debug.DebugTab

private class DebugTabStripItems1Key(
    private val key: (DebugTab) -> Any,
    private val items: List<DebugTab>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
