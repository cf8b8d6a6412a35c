/*
 * Carries a lesson step id and a Configuration through an Android Parcel. writeToParcel writes the
 * string first and the configuration after it, and the nested Creator reads them back in that same
 * order.
 */
package com.dralanex.solsania.app

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class DralanexActivityConfig(
    val lessonStepId: String,
    val configuration: Configuration,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lessonStepId)
        configuration.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<DralanexActivityConfig> {
        /**
         * The reads must mirror writeToParcel field by field; a null string in the parcel makes
         * the !! throw a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = DralanexActivityConfig(
            parcel.readString()!!,
            parcelableCreator<Configuration>().createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<DralanexActivityConfig>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DralanexActivityConfig> = Creator()
    }
}
