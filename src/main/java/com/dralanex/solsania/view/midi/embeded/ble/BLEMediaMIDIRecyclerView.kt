/*
 * A RecyclerView that also queues its own layout and onLayout pass after each layout request, so a
 * re-layout runs even when the normal traversal would not reach it.
 */
package com.dralanex.solsania.view.midi.embeded.ble

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class BLEMediaMIDIRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    private var mRequestedLayout = false

    override fun requestLayout() {
        super.requestLayout()
        // Merges repeated requests so at most one posted pass waits at a time; clearing the flag
        // first lets calls made during that pass queue another.
        if (!mRequestedLayout) {
            mRequestedLayout = true
            post {
                mRequestedLayout = false
                layout(left, top, right, bottom)
                onLayout(false, left, top, right, bottom)
            }
        }
    }
}
