package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.NextRule

// Pure logic: routing.

/**
 * First-match-wins routing. Walks [rules] in order; returns the `go_to` of the first rule whose
 * conditions match. Returns `null` when no rule matches.
 */
fun evaluateNext(rules: List<NextRule>, context: Map<String, List<String>>): String? {
    // Rule order matters: an earlier matching rule shadows every later one.
    for (rule in rules) {
        if (matches(rule.conditions, context)) {
            return rule.goTo
        }
    }
    // The caller decides what no match means.
    return null
}
