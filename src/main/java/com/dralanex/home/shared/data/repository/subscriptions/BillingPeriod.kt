package com.dralanex.home.shared.data.repository.subscriptions

/**
 * A billing period held as a parsed `(value, unit)` pair, e.g. `1 MONTH` or `7 DAY`.
 */
data class BillingPeriod(val value: Int, val unit: BillingPeriodUnit)
