/*
 * Parcels a lesson step id, a Configuration and a StressTestsService.Test, writing them in that
 * order so that the nested Creator can read them back field by field in the same sequence.
 */
package com.dralanex.solsania.app

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class StressTestsActivityConfig(
    val lessonStepId: String,
    val configuration: Configuration,
    val test: StressTestsService.Test,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lessonStepId)
        configuration.writeToParcel(dest, flags)
        // The test is stored by its enum name, not its ordinal; on read, valueOf throws
        // IllegalArgumentException for a name that matches no constant.
        dest.writeString(test.name)
    }

    class Creator : Parcelable.Creator<StressTestsActivityConfig> {
        override fun createFromParcel(parcel: Parcel) = StressTestsActivityConfig(
            parcel.readString()!!,
            parcelableCreator<Configuration>().createFromParcel(parcel),
            StressTestsService.Test.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<StressTestsActivityConfig>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StressTestsActivityConfig> = Creator()
    }
}
