package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs

/**
 * Derived counters (not authored) — the engine computes these from the spec + userContext, never from named or hardcoded slot positions.
 *
 * From a cursor, walking `next`:
 *  - `answered` = number of entries already present in `userContext`.
 *  - projected total = `answered + forwardEstimate`, where `forwardEstimate = max(slidesToAnswerAhead, shortestFlow - answered)`.
 *  - `fraction = (answered + 1 if the current slide is still unanswered) / projected total`, clamped to 0..1.
 *
 * Branch unification: when a fork shortens the REAL path the effective total drops automatically because `next` is what's walked.
 * The floor `shortestFlow - answered` keeps "About N remaining" non-jumpy on a branch the author under-declares.
 */
fun calculateProgress(spec: QuestionnaireSpecs, currentSlideId: String, context: Map<String, List<String>>): Progress {
    val current = spec.slide(currentSlideId)
    val answered = context.size
    val slidesToAnswerAhead = walkAhead(spec, currentSlideId, context)
    // The floor is clamped at zero so answering more than shortestFlow never shrinks the estimate
    // below the walked count. With shortestFlow 10, answered 4 and walkAhead 3, remaining is
    // max(3, 6) = 6 and total is 10.
    val remaining = maxOf(slidesToAnswerAhead, (spec.meta.shortestFlow - answered).coerceAtLeast(0))
    val total = answered + remaining
    // A slide still unanswered while on view counts as done, so the bar moves on arrival. With 4
    // answered and the current slide pending, the fraction is 5 / 10 = 0.5. A reaction or unknown
    // slide adds 0.
    val answeredOnView = current?.answerKey?.let { context.containsKey(it).not().let { unanswered -> if (unanswered) 1 else 0 } } ?: 0
    val answeredNow = answered + answeredOnView
    // A total of 0 happens with no answers, no pending slides ahead and shortestFlow at or below
    // 0. The guard avoids a division by zero.
    val fraction = if (total == 0) 0f else (answeredNow.toFloat() / total).coerceIn(0f, 1f)
    return Progress(
        answered = answered,
        estimatedRemaining = remaining,
        fraction = fraction,
    )
}

/** Count answerable slides (not yet answered) reachable walking `next` from [fromSlideId], including it. */
private fun walkAhead(spec: QuestionnaireSpecs, fromSlideId: String, context: Map<String, List<String>>): Int {
    var pending = 0
    var cursor: String? = fromSlideId
    val seen = mutableSetOf<String>()
    // The seen set stops the walk when `next` loops back to a visited slide.
    while (cursor != null && seen.add(cursor)) {
        // An unknown slide id ends the walk and keeps the count so far.
        val slide = spec.slide(cursor) ?: break
        if (slide.answerKey != null && context.containsKey(slide.answerKey).not()) pending++
        if (slide.isFinal) break
        cursor = evaluateNext(slide.next, context)
    }
    return pending
}
