/*
 * Two entry kinds, Tab and FunnelLesson, with no attached data.
 */
package com.dralanex.home.shared.product.dralanex

enum class HomeEntry {
    Tab,
    FunnelLesson,
}
