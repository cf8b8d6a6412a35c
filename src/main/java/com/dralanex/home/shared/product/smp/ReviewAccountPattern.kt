package com.dralanex.home.shared.product.smp

/**
 * A single allowlist rule: the email's domain (exact match, case-insensitive)
 * and the start of its local part (case-insensitive prefix).
 */
data class ReviewAccountPattern(
    val localPartPrefix: String,
    val domain: String,
) {
    /**
     * The email must already be lowercased, since only the pattern side is lowercased here.
     */
    internal fun matches(normalizedEmail: String): Boolean {
        val atIndex = normalizedEmail.lastIndexOf('@')
        // No '@', or '@' first, means no local part, so never a match.
        if (atIndex <= 0) return false
        val emailDomain = normalizedEmail.substring(atIndex + 1)
        if (emailDomain != domain.lowercase()) return false
        return normalizedEmail.substring(0, atIndex)
            .startsWith(localPartPrefix.lowercase())
    }
}
