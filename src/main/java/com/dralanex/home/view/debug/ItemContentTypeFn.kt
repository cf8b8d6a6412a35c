package com.dralanex.home.view.debug

/** Maps a list index to the content type of the row at that index. */
class ItemContentTypeFn(
    private val contentType: (DebugRow) -> Any?,
    private val items: List<DebugRow>,
) : (Int) -> Any? {
    /**
     * Index must lie within items; a null content type is allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
