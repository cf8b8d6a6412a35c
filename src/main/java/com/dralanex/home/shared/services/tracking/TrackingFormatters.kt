package com.dralanex.home.shared.services.tracking

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.UserLevel

/**
 * Formats user and content levels into the names used by tracking events.
 * Anything without a known name is reported as "NA".
 */
object TrackingFormatters {
    /**
     * Null and any level other than the three listed are reported as "NA".
     */
    fun UserLevel?.toTrackingName(): String = when (this) {
        UserLevel.BEGINNER -> "Beginner"
        UserLevel.INTERMEDIATE -> "Intermediate"
        UserLevel.ADVANCED -> "Advanced"
        else -> "NA"
    }

    /**
     * Only the listed content levels have names. All advanced content shares one "Adv" bucket, and
     * null or anything else becomes "NA".
     */
    fun ContentLevel?.toTrackingName(): String = when (this) {
        ContentLevel.Beginner.Beginner1 -> "Beg 1"
        ContentLevel.Beginner.Beginner2 -> "Beg 2"
        ContentLevel.Beginner.Beginner3 -> "Beg 3"
        ContentLevel.Intermediate.Intermediate1 -> "Int 1"
        ContentLevel.Intermediate.Intermediate2 -> "Int 2"
        ContentLevel.Intermediate.Intermediate3 -> "Int 3"
        ContentLevel.Advanced.All -> "Adv"
        else -> "NA"
    }
}
