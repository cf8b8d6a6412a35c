package com.dralanex.home.view.debug

/** Default content type for the rows in [DebugPanelContentArea]: `null` for every row. */
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returning null for every row puts all rows under one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
