/*
 * Identifies one step of a lesson within a course and moves it through an Android Parcel as five
 * strings, with the step type written as its enum constant name.
 */
package com.dralanex.solsania.app

import android.os.Parcel
import android.os.Parcelable

data class Lesson(
    val courseId: String,
    val lessonId: String,
    val stepId: String,
    val lessonTitle: String,
    val stepType: LessonStepType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Lesson> {
            // Reads the fields in the order they were written; readString()!! throws on a null
            // string, and valueOf throws IllegalArgumentException if the name matches no
            // LessonStepType constant.
            override fun createFromParcel(parcel: Parcel) = Lesson(
                courseId = parcel.readString()!!,
                lessonId = parcel.readString()!!,
                stepId = parcel.readString()!!,
                lessonTitle = parcel.readString()!!,
                stepType = LessonStepType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<Lesson>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(courseId)
        dest.writeString(lessonId)
        dest.writeString(stepId)
        dest.writeString(lessonTitle)
        dest.writeString(stepType.name)
    }

    override fun describeContents() = 0
}
