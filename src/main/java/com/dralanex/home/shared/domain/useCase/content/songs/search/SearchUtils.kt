package com.dralanex.home.shared.domain.useCase.content.songs.search

import kotlin.math.min

private val MULTISPACE_REGEX = Regex("\\s+")

/**
 * Trims before collapsing whitespace, so no leading or trailing space is left: "  Für   Elise "
 * becomes "für elise".
 */
fun cleanseText(input: String): String {
    return input
        .trim()
        .lowercase()
        .replace(MULTISPACE_REGEX, " ")
}

/**
 * Expects cleansed text. Each input adds its words plus its space-free form: "fur elise" gives
 * {fur, elise, furelise}. An empty input adds only "".
 */
fun generateSearchTokens(vararg sanitizedText: String): Set<String> {
    return buildList {
        sanitizedText.forEach { text ->
            val split = text.split(" ").filter { it.isNotEmpty() }
            val compact = text.replace(" ", "")
            addAll(split + compact)
        }
    }.toSet()
}

/**
 * Calculates the Levenshtein distance between two strings.
 *
 * The Levenshtein distance is defined as the minimum number of single-character
 * edits (insertions, deletions, or substitutions) required to change one string
 * into the other.
 *
 * @param s The first string.
 * @param t The second string.
 * @param maxDistance The largest distance of interest.
 * @return The Levenshtein distance between [s] and [t], or `maxDistance + 1`
 * once it is known to exceed [maxDistance].
 */
fun levenshteinDistance(s: String, t: String, maxDistance: Int): Int {
    val m = s.length
    val n = t.length

    // The length difference is a lower bound on the distance, so the matrix is skipped: "ab" vs
    // "abcdef" with maxDistance 2 returns 3.
    if (kotlin.math.abs(m - n) > maxDistance) return maxDistance + 1

    if (m == 0) return n
    if (n == 0) return m

    // Create a matrix to store the distances
    // The matrix size is (m + 1) x (n + 1)
    val dp = Array(m + 1) { IntArray(n + 1) }

    // Initialize the matrix
    for (i in 0..m) {
        dp[i][0] = i // Cost of deleting i characters from s
    }
    for (j in 0..n) {
        dp[0][j] = j // Cost of inserting j characters into s
    }

    // Populate the matrix
    for (i in 1..m) {
        // Row minimums never decrease from one row to the next, so once a row exceeds maxDistance
        // the final cell will too.
        var minInRow = Int.MAX_VALUE
        for (j in 1..n) {
            val cost = if (s[i - 1] == t[j - 1]) 0 else 1

            // Calculate the cost of each operation
            val deletion = dp[i - 1][j] + 1
            val insertion = dp[i][j - 1] + 1
            val substitution = dp[i - 1][j - 1] + cost

            // The cost of the cell is the minimum of the three operations
            dp[i][j] = minOf(deletion, insertion, substitution)
            minInRow = min(minInRow, dp[i][j])
        }
        // Optimization: if the minimum cost in the current row is already
        // greater than the max allowed distance, we can stop early.
        if (minInRow > maxDistance) {
            return maxDistance + 1
        }
    }

    // The final distance is located at the bottom-right corner of the matrix
    return dp[m][n]
}
