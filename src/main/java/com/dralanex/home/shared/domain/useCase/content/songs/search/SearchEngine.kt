package com.dralanex.home.shared.domain.useCase.content.songs.search

import com.dralanex.home.shared.entity.Song

/**
 * A search index for fast, efficient, and fuzzy searching of songs.
 * This class contains pre-processed, cleansed, and tokenized data for all songs
 * to ensure maximum performance. It is intended to be created once and cached.
 *
 * The search algorithm uses a scoring system to rank results by relevance, based on:
 * 1. Exact Prefix Match (Highest Score): Does the song start with the query?
 * 2. Space-Agnostic Typo Match (Medium Score): How close is the query to the song title/artist,
 * ignoring all spaces?
 * 3. Individual Word Typo Match (Lowest Score): How close does each query word match at least
 * one token (word) in the song?
 */
class SearchEngine(
    private val searchableSongs: List<SearchableSong>
) {

    /**
     * A score of 0 makes search() drop the song. The MAX_VALUE distance would also sort it last.
     */
    private val NO_MATCH = ScoreResult(0.0, Int.MAX_VALUE)

    /**
     * Searches the pre-built index for the query.
     * All transformations and tokenizations have already been done.
     * @param query The string to search for.
     * @param maxTotalDistance The threshold for fuzzy matching.
     * @return A list of matching songs, sorted by typo distance and then score.
     */
    fun search(query: String, maxTotalDistance: Int): List<Song> {
        val preparedQuery = cleanseText(query)
        // A blank query filters nothing and returns every song sorted by name.
        if (preparedQuery.isBlank()) return searchableSongs.map { it.song }.sortedBy { it.name }

        val queryWords = preparedQuery.split(" ")

        // The combined artist-and-title token set lets query words found in different fields match
        // together in the word step.
        val results = searchableSongs.asSequence()
            .mapNotNull { searchableSong ->
                val scores = listOf(
                    calculateFinalScore(
                        preparedQuery, queryWords, searchableSong.sanitizedTitle, searchableSong.noSpaceTitle, searchableSong.titleTokens, maxTotalDistance
                    ),
                    calculateFinalScore(
                        preparedQuery, queryWords, searchableSong.sanitizedArtist, searchableSong.noSpaceArtist, searchableSong.artistTokens, maxTotalDistance
                    ),
                    calculateFinalScore(
                        preparedQuery, queryWords, searchableSong.sanitizedArtist, searchableSong.noSpaceArtist, searchableSong.artistAndTitleTokens, maxTotalDistance
                    )
                )
                // The highest score wins, and its distance is used for sorting. On a tie, maxBy
                // keeps the first entry, so the title result wins.
                val bestResult = scores.maxBy { it.score }

                if (bestResult.score > 0) { // Score > 0 indicates a valid match
                    FuzzyMatchResult(searchableSong.song, bestResult.score, bestResult.distance)
                } else null
            }

        // Typo distance sorts first, so any zero-distance match ranks above any one-typo match.
        // Score only orders songs with the same distance. The sort is stable, so remaining ties
        // keep index order.
        return results.sortedWith(
            compareBy<FuzzyMatchResult> { it.typoDistance }
                .thenByDescending { it.score }
        ).map { it.song }.toList()
    }

    private fun calculateFinalScore(
        fullQuery: String,
        queryWords: List<String>,
        fullText: String,
        noSpaceText: String,
        textTokens: Set<String>,
        maxTotalDistance: Int
    ): ScoreResult {
        // 1. A perfect, sequential prefix match is the most relevant result.
        //    e.g., "The Beatles" matches "The Beatles".
        if (fullText.startsWith(fullQuery)) {
            // Both sides are cleansed, so "love" matches the title "love me do" here. The title
            // "all you need is love" can only match in the word step.
            return ScoreResult(EXACT_PREFIX_SCORE, 0)
        }

        // 2. Compare after removing ALL spaces for typo correction.
        //    e.g., "thebeatels" vs "thebeatles" -> typoDistance: 1
        val noSpaceQuery = fullQuery.replace(" ", "")
        // The whole no-space text is compared, so partial queries score poorly here. For example,
        // "beatles" against "thebeatles" costs 3 deletions.
        val spaceAgnosticTypoDistance = levenshteinDistance(noSpaceText, noSpaceQuery, maxTotalDistance)
        if (spaceAgnosticTypoDistance <= maxTotalDistance) {
            // For example, a distance of 2 gives a score of 88, which ranks below any prefix
            // match.
            val score = SPACE_AGNOSTIC_SCORE - spaceAgnosticTypoDistance
            return ScoreResult(score, spaceAgnosticTypoDistance)
        }

        // 3. Calculate total typo distance for individual words.
        var accumulatedTypoDistance = 0
        // Every query word must match some token. Each word's best distance is added to one shared
        // budget.
        for (queryWord in queryWords) {
            // If there are no tokens, this stays MAX_VALUE and the word fails the check below.
            var minWordTypoDistance = Int.MAX_VALUE
            var isFullMatch = false
            for (token in textTokens) {
                // If a query word is a prefix of a token, it's a perfect, zero-distance match.
                if (token.startsWith(queryWord)) {
                    isFullMatch = true
                    minWordTypoDistance = 0 // Perfect match for this word, stop checking other tokens.
                    break
                }

                // If no perfect match, find the token with the smallest typo distance.
                val distance = levenshteinDistance(token, queryWord, maxTotalDistance)
                if (distance < minWordTypoDistance) {
                    minWordTypoDistance = distance
                }
            }

            // If this query word couldn't be matched within the allowed threshold, the entire
            // search is invalid, so we can return immediately.
            if (!isFullMatch && minWordTypoDistance > maxTotalDistance) {
                // Returning here also keeps MAX_VALUE from being added to the accumulator and
                // overflowing.
                return NO_MATCH
            }

            // Add this word's distance to our accumulator.
            accumulatedTypoDistance += minWordTypoDistance
        }

        // After checking all words, if the total distance is within the threshold, calculate the score.
        return if (accumulatedTypoDistance <= maxTotalDistance) {
            // For example, two words with one typo each give distance 2 and a score of 78.
            val matchScore = WORD_MATCH_SCORE - accumulatedTypoDistance
            ScoreResult(matchScore, accumulatedTypoDistance)
        } else {
            NO_MATCH
        }
    }

    /**
     * Internal helper data class for search results.
     * It stores the typo distance to allow for custom sorting.
     */
    internal data class FuzzyMatchResult(
        val song: Song,
        val score: Double,
        val typoDistance: Int
    )

    /** Internal helper data class for the results of a score calculation. */
    private data class ScoreResult(
        val score: Double,
        val distance: Int
    )

    /**
     * Companion object to hold scoring constants for clarity.
     */
    private companion object {
        // A perfect prefix match should always be the most important result.
        const val EXACT_PREFIX_SCORE = 100.0
        // A space-agnostic typo match is very relevant and should rank high.
        const val SPACE_AGNOSTIC_SCORE = 90.0
        // A match based on individual words is still relevant but ranks lower.
        const val WORD_MATCH_SCORE = 80.0
    }
}
