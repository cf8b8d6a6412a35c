package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation

/**
 * Scores each full pass through the looped section.
 *
 * A pass in which every evaluated expectation matched perfectly scores "clean"; a pass
 * with at least one expectation that was not matched perfectly scores "tainted".
 *
 * A clean pass resets the tainted streak and vice versa. A clean pass is a success once
 * [requiredCleanPasses] clean passes came in a row; a tainted pass is a failure once
 * [requiredTaintedPasses] tainted passes came in a row.
 */
internal class LoopPassScorer(
    private val requiredCleanPasses: Int,
    private val requiredTaintedPasses: Int,
) {

    sealed interface PassResult {
        /** No expectation was evaluated this iteration — nothing to score. */
        object Empty : PassResult

        /** Every evaluated expectation matched; [streak] clean passes in a row. */
        data class Clean(val streak: Int, val isSuccess: Boolean) : PassResult

        /** At least one evaluated expectation was wrong; [streak] tainted passes in a row. */
        data class Tainted(
            val unmatchedIds: List<Int>,
            val streak: Int,
            val isFailure: Boolean,
        ) : PassResult
    }

    /**
     * The streaks carry across passes and are cleared only by reset; the two sets hold the current
     * pass alone.
     */
    private var cleanPassStreak: Int = 0
    private var taintedPassStreak: Int = 0
    private val seenExpectationIds: MutableSet<Int> = mutableSetOf()
    private val matchedExpectationIds: MutableSet<Int> = mutableSetOf()

    // ─── Intake ───────────────────────────────────────────────────────────────────

    /**
     * Records the expectations evaluated during the current pass. Every expectation is
     * counted as seen; only a [MIREvaluatedExpectation.perfectMatch] counts as a clean hit.
     */
    fun record(evaluated: List<MIREvaluatedExpectation>) {
        for (expectation in evaluated) {
            seenExpectationIds.add(expectation.expectation.id)
            // Seen and matched are sets, so an expectation evaluated several times in one pass
            // counts as matched if any of those evaluations was perfect.
            if (expectation.perfectMatch) matchedExpectationIds.add(expectation.expectation.id)
        }
    }

    // ─── Pass boundary ────────────────────────────────────────────────────────────

    /**
     * Settle the iteration that is ending (the loop wrapped back to its start).
     *
     * An iteration in which no expectation was evaluated is not a pass at all:
     * [PassResult.Empty] is returned and neither streak is touched.
     */
    fun scoreWrappedPass(): PassResult {
        // Matched ids are always a subset of seen ids, so an empty seen set means there is nothing
        // to clear either.
        if (seenExpectationIds.isEmpty()) return PassResult.Empty

        // This must run before clearPass, which empties the sets it reads.
        val missedIds = unmatchedExpectationIds()
        clearPass()

        return if (missedIds.isEmpty()) {
            cleanPassStreak += 1
            taintedPassStreak = 0
            // isSuccess stays true for every clean pass past the threshold. For example, with
            // requiredCleanPasses = 2, streaks 1, 2, 3 give false, true, true.
            PassResult.Clean(
                streak = cleanPassStreak,
                isSuccess = cleanPassStreak >= requiredCleanPasses,
            )
        } else {
            cleanPassStreak = 0
            taintedPassStreak += 1
            PassResult.Tainted(
                unmatchedIds = missedIds,
                streak = taintedPassStreak,
                isFailure = taintedPassStreak >= requiredTaintedPasses,
            )
        }
    }

    /**
     * Wipe everything: the per-loop iteration state and both streaks.
     */
    fun reset() {
        cleanPassStreak = 0
        taintedPassStreak = 0
        clearPass()
    }

    // ─── Internal ─────────────────────────────────────────────────────────────────

    private fun clearPass() {
        matchedExpectationIds.clear()
        seenExpectationIds.clear()
    }

    private fun unmatchedExpectationIds(): List<Int> {
        // Sorted so the ids come out in a stable order regardless of set iteration order.
        return seenExpectationIds.filterNot { it in matchedExpectationIds }.sorted()
    }
}
