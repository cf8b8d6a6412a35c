/*
 * Carries summary feedback data: an animation, audio clips with optional delays, titles, a default
 * button and whether the activity finished. It is Parcelable, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. That order is the
 * animation string, then a presence flag with size and items for audio, then the same for titles,
 * then a flag and name for the default action, and last the finished flag. AudioConfig follows the
 * same pattern for its resource and optional delay.
 */
package com.dralanex.solsania.service.step.state

import android.os.Parcel
import android.os.Parcelable
import com.dralanex.solsania.service.scheduler.QuincyPathResolver

/**
 * Summary feedback
 */
data class SummaryFeedback(
    val animationResource: String? = null,
    val audioResources: List<AudioConfig>? = null,
    var titles: Map<String, String>? = null,
    val defaultAction: FeedbackButton? = null,
    val isActivityFinished: Boolean = false
) : Parcelable {

    companion object {
        /**
         * Preset for a finished activity, with a summary animation and one jingle whose path
         * QuincyPathResolver builds as an audio path.
         */
        val finishedActivityDefault = SummaryFeedback(
            animationResource = "feedback_summary.json",
            audioResources = listOf(
                AudioConfig(
                    resource = QuincyPathResolver.getPath(
                        "/bundled/jingle/feedback_summary_2.aifc",
                        "",
                        QuincyPathResolver.PathType.AUDIO
                    )
                )
            ),
            isActivityFinished = true
        )
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryFeedback> = object : Parcelable.Creator<SummaryFeedback> {
            override fun createFromParcel(parcel: Parcel): SummaryFeedback {
                return SummaryFeedback(
                    animationResource = parcel.readString(),
                    audioResources = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        MutableList(size) {
                            AudioConfig.CREATOR.createFromParcel(parcel)
                        }
                    } else {
                        null
                    },
                    titles = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // Keys are read before values, mirroring writeToParcel, and a repeated key
                        // keeps its last value.
                        val map = mutableMapOf<String?, String?>()
                        for (i in 0 until size) {
                            map[parcel.readString()] = parcel.readString()
                        }
                        @Suppress("UNCHECKED_CAST")
                        (map as Map<String, String>)
                    } else {
                        null
                    },
                    defaultAction = if (parcel.readInt() != 0) {
                        // Reads the enum constant name, not the lowercase value used by fromValue,
                        // and valueOf throws on a name that matches no constant.
                        FeedbackButton.valueOf(parcel.readString()!!)
                    } else {
                        null
                    },
                    isActivityFinished = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SummaryFeedback?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AudioConfig(
        val resource: String,
        val delay: Double? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AudioConfig> = object : Parcelable.Creator<AudioConfig> {
                override fun createFromParcel(parcel: Parcel): AudioConfig {
                    return AudioConfig(
                        resource = parcel.readString()!!,
                        delay = if (parcel.readInt() != 0) {
                            parcel.readDouble()
                        } else {
                            null
                        }
                    )
                }

                override fun newArray(size: Int): Array<AudioConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(resource)
            // The delay is preceded by a presence flag: 1 followed by the double, or 0 alone when
            // it is null.
            if (delay != null) {
                dest.writeInt(1)
                dest.writeDouble(delay)
            } else
                dest.writeInt(0)
        }
    }

    /**
     * Scans the audio list in order and returns the direction of the first resource whose path
     * contains a tempo marker. For example, [intro, faster_tempo_x, slower_tempo_y] gives
     * INCREASE. A single path with both markers gives DECREASE because slower_tempo is checked
     * first. The result is null when the list is null or nothing matches.
     */
    val tempoAdjustmentDirection: TempoAdjustmentDirection? get() = audioResources?.firstNotNullOfOrNull {
        when {
            it.resource.contains("slower_tempo") -> TempoAdjustmentDirection.DECREASE
            it.resource.contains("faster_tempo") -> TempoAdjustmentDirection.INCREASE
            else -> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(animationResource)
        if (audioResources != null) {
            dest.writeInt(1)
            dest.writeInt(audioResources.size)
            for (audioConfig in audioResources) {
                audioConfig.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // Copies the var property into a local so the null check still holds inside the loop.
        val titles = this.titles
        if (titles != null) {
            dest.writeInt(1)
            dest.writeInt(titles.size)
            for ((key, value) in titles) {
                dest.writeString(key)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }
        if (defaultAction != null) {
            dest.writeInt(1)
            // Writes the constant name so createFromParcel can restore it with valueOf.
            dest.writeString(defaultAction.name)
        } else {
            dest.writeInt(0)
        }
        // Writes the boolean as 1 or 0 and reads it back as true for any nonzero value.
        dest.writeInt(if (isActivityFinished) 1 else 0)
    }
}
