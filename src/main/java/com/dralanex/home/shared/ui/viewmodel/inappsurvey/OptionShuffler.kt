package com.dralanex.home.shared.ui.viewmodel.inappsurvey

import com.dralanex.home.shared.entity.EmojiOption
import kotlin.random.Random

/**
 * Returns [options] unchanged if [options] has at most one
 * element. Otherwise, partitions off any options marked [EmojiOption.isTerminal]
 * (non-terminal options are randomly shuffled and placed above, terminal options keep
 * their original order and are placed below).
 */
object OptionShuffler {

    fun shuffle(options: List<EmojiOption>, seed: Long): List<EmojiOption> {
        if (options.size <= 1) return options
        val (terminals, nonTerminals) = options.partition { it.isTerminal }
        // A single non-terminal needs no shuffle, but terminals still move last, e.g. [T, A]
        // becomes [A, T].
        if (nonTerminals.size <= 1) return nonTerminals + terminals
        // Seeded, so the same seed and options always give the same order.
        val shuffledNonTerminals = nonTerminals.shuffled(Random(seed))
        return shuffledNonTerminals + terminals
    }

}
