/*
 * Debug screen tabs with display titles; DebugSection.forTab selects each tab's sections by these
 * entries.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

enum class DebugTab(val title: String) {
    FLAGS("Flags"),
    NAVIGATION("Navigation"),
    ACCOUNT("Account"),
    CONTENT("Content"),
    ENVIRONMENT("Environment"),
    LEARNER_JOURNEY("Learner Journey"),
    TRAINER("Trainer"),
    MISC("Misc"),
}
