package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.Option
import com.dralanex.home.shared.features.questionnaire.model.OrderSegment

/**
 * Reorder [options] per the authored [order] arrangement (pin > shuffle > rest).
 *
 * Empty `order` → unchanged.  A `pin` segment is emitted in exact order, skipping ids absent from the pool and skipping any already emitted (so the first pin occurrence wins).  A `shuffle` segment is emitted in random order, EXCLUDING any id that any pin segment names, so a pinned option never surfaces in two segments.  Any pool option still unemitted is appended last in authored order (the sticky fallback).
 *
 * Runs on every resolve, so a shuffle segment reshuffles each time.  Drives `choice` options (single + multi).
 */
fun orderOptions(options: List<Option>, order: List<OrderSegment>): List<Option> {
    if (order.isEmpty()) return options

    // If two options share an id, associateBy keeps the later one for pin lookups.
    val byId = options.associateBy { it.id }
    // Ids named by any pin segment — excluded from shuffle segments so a pinned option never lands in a shuffle too.
    val pinnedIds = order.mapNotNull { it.pin }.flatten().toSet()
    val emitted = LinkedHashSet<String>()
    val result = mutableListOf<Option>()

    for (segment in order) {
        val pin = segment.pin
        // A segment that sets both pin and shuffle acts as a pin only.
        if (pin != null) {
            for (id in pin) {
                val option = byId[id] ?: continue
                if (emitted.add(id)) result += option
            }
        } else if (segment.shuffle == true) {
            // A second shuffle segment finds nothing left, because the first one emitted every
            // unpinned option.
            for (option in options.filter { it.id !in emitted && it.id !in pinnedIds }.shuffled()) {
                if (emitted.add(option.id)) result += option
            }
        }
    }

    // Sticky fallback: unemitted pool options appended last in authored order.  No-op when pin+shuffle already consumed the full pool.
    for (option in options) {
        // Emitted ids are tracked, so an option whose id repeats in the pool appears once.
        if (emitted.add(option.id)) result += option
    }

    return result
}
