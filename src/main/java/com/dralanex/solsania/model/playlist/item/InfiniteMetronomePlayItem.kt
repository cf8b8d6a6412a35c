/*
 * Playlist entry holding only a ticks-per-click count, made Parcelable by hand so it can travel in
 * Android Bundles and Intents. writeToParcel and createFromParcel must keep the same single-int
 * layout.
 */
package com.dralanex.solsania.model.playlist.item

import android.os.Parcel
import android.os.Parcelable

data class InfiniteMetronomePlayItem(
    val ticksPerClick: Int
) : PlayItem, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ticksPerClick)
    }

    /**
     * Zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<InfiniteMetronomePlayItem> {
            override fun createFromParcel(parcel: Parcel): InfiniteMetronomePlayItem {
                return InfiniteMetronomePlayItem(
                    ticksPerClick = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InfiniteMetronomePlayItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Default entry with four ticks per click.
         */
        val initialValue = InfiniteMetronomePlayItem(ticksPerClick = 4)
    }
}
