/*
 * Replaces learner IDs in text with stable anonymized IDs, but only when the LOG_SANITIZER_ENABLED
 * flag is on and the text mentions "learner" in any case.
 */
package com.dralanex.home.shared.services.log

/** Whether [sanitizeText] anonymizes learner IDs */
private val LOG_SANITIZER_ENABLED = false

private val learnerIdMap = mutableMapOf<String, String>()
/**
 * The first unseen ID becomes anonymized_id_1, the next anonymized_id_2.
 */
private var idCounter = 1

fun anonymizeLearnerId(learnerId: String): String {
    // Already-anonymized values pass through unchanged, so sanitizing the same text twice does not
    // alias an alias.
    if (learnerId.startsWith("anonymized_id")) return learnerId

    return learnerIdMap.getOrPut(learnerId) {
        "anonymized_id_${idCounter++}"
    }
}

fun sanitizeText(text: String): String {
    var sanitizedText = text

    // Ignore if [LOG_SANITIZER_ENABLED] is disabled
    if (!LOG_SANITIZER_ENABLED) return sanitizedText

    // Ignore if the sanitization is not required
    if (!sanitizedText.contains("learner", ignoreCase = true)) return sanitizedText

    for (pattern in learnerPatterns) {
        sanitizedText = pattern.regex.replace(sanitizedText) { matchResult ->
            val learnerIdValue = matchResult.groupValues[pattern.groupIndex]
            val anonymizedValue = anonymizeLearnerId(learnerIdValue)
            // Only the captured ID text inside the match is swapped, so a prefix such as
            // learnerId= stays intact.
            matchResult.value.replace(learnerIdValue, anonymizedValue)
        }
    }

    return sanitizedText
}

// Do NOT modify regex patterns
private val learnerPatterns = listOf(
    LearnerPattern(Regex("""(?i)learner[\s_-]*id[\s:=]*([a-zA-Z0-9_-]+)"""), 1),
    LearnerPattern(Regex("""(?i)\blearner\s+([a-zA-Z0-9_-]+)"""), 1),
)
