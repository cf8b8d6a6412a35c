/*
 * Narrows evaluated expectations to the feedback options set for one element, and picks out the
 * top confidence among matches or among non-matches.
 */
package com.dralanex.solsania.extension

import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.solsania.model.task.TaskFeedbackConfig
import com.dralanex.solsania.model.task.TaskFeedbackElement
import com.dralanex.solsania.model.task.TaskFeedbackOption

fun List<MIREvaluatedExpectation>.filteredWith(
    config: TaskFeedbackConfig,
    feedbackElement: TaskFeedbackElement,
): List<MIREvaluatedExpectation> {

    // An element with no configured options gets the list back unfiltered.
    val elements =
        config.config[feedbackElement]
            ?: return this

    return this.filter {
        // Expired entries are kept only with EXPIRED. After that, NEGATIVE keeps every entry,
        // while POSITIVE alone keeps only perfect matches; for example, with {POSITIVE}, expired
        // and non-matching entries are dropped.
        !(it.expired && !elements.contains(TaskFeedbackOption.EXPIRED)) &&
                ((it.perfectMatch && elements.contains(TaskFeedbackOption.POSITIVE)) ||
                        elements.contains(TaskFeedbackOption.NEGATIVE))
    }
}

/**
 * Null when no entry is a perfect match.
 */
val List<MIREvaluatedExpectation>.mostConfidentMatch: Double?
    get() = filter { it.perfectMatch }
        .maxOfOrNull { it.confidence }

val List<MIREvaluatedExpectation>.mostConfidentNonMatch: Double?
    get() = filter { !it.perfectMatch }
        .maxOfOrNull { it.confidence }
