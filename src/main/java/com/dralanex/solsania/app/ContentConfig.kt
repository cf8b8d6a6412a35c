/*
 * Holds an optional string tag and optional integer id and moves them through an Android Parcel;
 * createFromParcel must read the fields in the exact order writeToParcel writes them.
 */
package com.dralanex.solsania.app

import android.os.Parcel
import android.os.Parcelable

data class ContentConfig(
    val quincyReleaseTag: String?,
    val eddieSongId: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentConfig> {
            override fun createFromParcel(parcel: Parcel): ContentConfig {
                return ContentConfig(
                    quincyReleaseTag = parcel.readString(),
                    eddieSongId = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ContentConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(quincyReleaseTag)
        // A presence flag comes before the int so that null survives the round trip: an id of 5
        // writes 1 then 5, while null writes only 0.
        if (eddieSongId != null) {
            dest.writeInt(1)
            dest.writeInt(eddieSongId)
        } else {
            dest.writeInt(0)
        }
    }
}
