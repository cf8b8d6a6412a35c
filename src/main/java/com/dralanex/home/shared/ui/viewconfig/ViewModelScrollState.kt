/*
 * Mutable scroll position held by a view model, either a lazy list's first visible item and offset
 * or a plain scroll offset with index fixed at 0. The factories and update methods convert integer
 * list offsets to Float, and id and consumedByView travel along unchanged.
 */
package com.dralanex.home.shared.ui.viewconfig

class ViewModelScrollState(
    var index: Int,
    var offset: Float,
    var id: Any? = null,
    var consumedByView: Boolean = false,
) {
    companion object {
        fun zero() = ViewModelScrollState(index = 0, offset = 0f)
        fun fromLazyListScrollState(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) =
            ViewModelScrollState(
                index = firstVisibleItemIndex,
                offset = firstVisibleItemScrollOffset.toFloat()
            )

        fun fromScrollOffset(offset: Float) = ViewModelScrollState(index = 0, offset = offset)
    }

    /**
     * Index is reset to 0 so a plain-scroll state never keeps a stale list index.
     */
    fun updateFromScrollOffset(offset: Float) {
        this.index = 0
        this.offset = offset
    }

    fun updateFromLazyListScrollState(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
        this.index = firstVisibleItemIndex
        this.offset = firstVisibleItemScrollOffset.toFloat()
    }
}
