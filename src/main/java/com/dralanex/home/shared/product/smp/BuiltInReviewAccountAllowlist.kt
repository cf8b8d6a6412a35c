/*
 * Decides whether a signed-in account is a review account by normalizing its email and checking it
 * against a pattern set, by default a built-in single entry.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData

class BuiltInReviewAccountAllowlist(
    private val patterns: Set<ReviewAccountPattern> = REVIEW_ACCOUNT_PATTERNS
) : ReviewAccountAllowlist {
    override fun isReviewAccount(authData: SmpAuthData): Boolean {
        // Trimming and lowercasing keep case or stray spaces from changing the match; a null or
        // blank email always yields false.
        val email = authData.email?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return false
        return patterns.any { it.matches(email) }
    }

    companion object {
        val REVIEW_ACCOUNT_PATTERNS: Set<ReviewAccountPattern> = setOf(
            ReviewAccountPattern("smp.test+submission", "vendor.example")
        )
    }
}
