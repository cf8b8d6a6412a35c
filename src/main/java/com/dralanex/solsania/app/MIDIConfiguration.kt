/*
 * Carries a sound font path and two integer audio settings through an Android Parcel, as one
 * string followed by two ints.
 */
package com.dralanex.solsania.app

import android.os.Parcel
import android.os.Parcelable

data class MIDIConfiguration(
    val soundFontPath: String,
    val framesPerBurst: Int,
    val sampleRate: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MIDIConfiguration> {
            // Reads back in write order: path, then framesPerBurst, then sampleRate. Swapping the
            // two readInt calls would silently swap the values, because both are plain ints.
            override fun createFromParcel(parcel: Parcel): MIDIConfiguration {
                return MIDIConfiguration(
                    soundFontPath = parcel.readString()!!,
                    framesPerBurst = parcel.readInt(),
                    sampleRate = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MIDIConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(soundFontPath)
        dest.writeInt(framesPerBurst)
        dest.writeInt(sampleRate)
    }
}
