/*
 * Describes which kinds of recording are enabled plus an optional input device type, and moves
 * them through an Android Parcel as two int flags and a nullable string.
 */
package com.dralanex.solsania.app

import android.os.Parcel
import android.os.Parcelable

data class RecordingConfiguration(
    val audioRecording: Boolean,
    val eventRecording: Boolean,
    val inputDeviceType: String? = null
) : Parcelable {
    /**
     * True when either kind is enabled; for example, audio off and events on gives true.
     */
    val anyRecordingEnabled: Boolean
        get() = audioRecording || eventRecording

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordingConfiguration> {
            override fun createFromParcel(parcel: Parcel): RecordingConfiguration {
                return RecordingConfiguration(
                    audioRecording = parcel.readInt() != 0,
                    eventRecording = parcel.readInt() != 0,
                    inputDeviceType = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RecordingConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (audioRecording) 1 else 0)
        dest.writeInt(if (eventRecording) 1 else 0)
        dest.writeString(inputDeviceType)
    }
}
