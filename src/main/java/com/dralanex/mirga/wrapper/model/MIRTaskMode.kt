/*
 * Defines three task modes, parcelled by constant name, so renaming a constant breaks reading
 * parcels written earlier.
 */
package com.dralanex.mirga.wrapper.model

import android.os.Parcel
import android.os.Parcelable

public enum class MIRTaskMode : Parcelable {
    DISABLED,
    OFF_TIME,
    IN_TIME;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        return dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MIRTaskMode> {
        override fun newArray(size: Int): Array<MIRTaskMode?> {
             return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): MIRTaskMode {
            // A null string fails at !!, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return MIRTaskMode.valueOf(parcel.readString()!!)
        }

    }
}
