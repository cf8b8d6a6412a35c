/*
 * Three engagement buckets that percentile tiers collapse into, lowest first.
 */
package com.dralanex.home.shared.entity

enum class CommunityEngagementLevel {
    OCCASIONAL,
    REGULAR,
    DEDICATED
}
