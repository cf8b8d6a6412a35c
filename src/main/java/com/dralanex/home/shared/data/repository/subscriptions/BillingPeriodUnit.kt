/*
 * Lists the units a billing period can be counted in.
 */
package com.dralanex.home.shared.data.repository.subscriptions

enum class BillingPeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }
