package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.InOperator

/**
 * `true` when every condition in [conditions] is satisfied by [context].
 *
 * Multiple conditions AND together. Within a single condition (a map with
 * possibly multiple keys), all keys must match. An empty list always
 * matches.
 */
fun matches(
    conditions: List<Map<String, InOperator>>,
    context: Map<String, List<String>>,
): Boolean = conditions.all { condition -> condition.all { (key, spec) -> context[key]?.let { list -> spec.values.any { it in list } } ?: false } }
