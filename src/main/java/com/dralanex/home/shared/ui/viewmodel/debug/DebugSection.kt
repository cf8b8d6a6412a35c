/*
 * Groups debug-screen sections under tabs: each entry pairs a display title with the DebugTab it
 * belongs to, and forTab gathers a tab's sections in declaration order, so reordering the entries
 * reorders what each tab lists.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

enum class DebugSection(val tab: DebugTab, val title: String) {
    EXPERIMENTS(DebugTab.FLAGS, "Experiments"),
    DEBUG_MODE(DebugTab.FLAGS, "Debug Overrides"),
    DEBUG_SHORTCUTS(DebugTab.NAVIGATION, "Debug Shortcuts"),
    TOASTS(DebugTab.NAVIGATION, "Toasts"),
    ACCOUNT_AUTH(DebugTab.ACCOUNT, "Account & Auth"),
    CONTENT_VERSION(DebugTab.CONTENT, "Content"),
    RELEASE_TAG(DebugTab.CONTENT, "Release Tag Settings"),
    AVAILABLE_RELEASES(DebugTab.CONTENT, "Available Releases"),
    ENVIRONMENT(DebugTab.ENVIRONMENT, "Environment"),
    PROFILE_PREFERENCES(DebugTab.LEARNER_JOURNEY, "Profile Preferences"),
    CLEAR_LEARNER(DebugTab.LEARNER_JOURNEY, "Clear Learner Progress"),
    STREAKS(DebugTab.LEARNER_JOURNEY, "Streaks"),
    ACHIEVEMENTS(DebugTab.LEARNER_JOURNEY, "Achievements"),
    ACTIVITY_STATS(DebugTab.LEARNER_JOURNEY, "Activity Stats"),
    TRAINER_SETTINGS(DebugTab.TRAINER, "Trainer Settings"),
    SMP_DEVICE(DebugTab.TRAINER, "SMP Device Status"),
    CRASH(DebugTab.MISC, "Crash & Errors");

    /**
     * Computed on each access by membership in SMP_ONLY_SECTIONS rather than stored per entry.
     */
    val isSmpOnly: Boolean get() = this in SMP_ONLY_SECTIONS

    companion object {
        /**
         * Scans all entries on each call and keeps declaration order, e.g.
         * forTab(DebugTab.CONTENT) yields CONTENT_VERSION, RELEASE_TAG, AVAILABLE_RELEASES; every
         * current tab has at least one section, so none returns an empty list.
         */
        fun forTab(tab: DebugTab) = entries.filter { it.tab == tab }
    }
}
