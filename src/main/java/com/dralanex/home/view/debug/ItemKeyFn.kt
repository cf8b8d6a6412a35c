package com.dralanex.home.view.debug

/** Maps a list index to the key of the row at that index. */
class ItemKeyFn(
    private val key: (DebugRow) -> Any,
    private val items: List<DebugRow>,
) : (Int) -> Any {
    /**
     * Index must lie within items; keys must be unique across rows.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
