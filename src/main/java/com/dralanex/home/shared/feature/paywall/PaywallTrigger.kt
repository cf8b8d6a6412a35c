/*
 * Lists the sources that can open the paywall. fromHostName parses the host's string into one of
 * them, and any null or unrecognized string, including "missing", maps to Missing.
 */
package com.dralanex.home.shared.feature.paywall

enum class PaywallTrigger {
    PremiumTab,
    HomePremiumButton,
    FunnelExit,
    Signup,
    Login,
    Timer,
    PremiumContent,
    Missing,
    ;

    companion object {
        fun fromHostName(name: String?): PaywallTrigger = when (name) {
            "premium_btn_menu" -> PremiumTab
            "premium_btn_dashboard" -> HomePremiumButton
            "funnel_exit" -> FunnelExit
            "signup" -> Signup
            "login" -> Login
            "timer" -> Timer
            "premium_content" -> PremiumContent
            else -> Missing
        }
    }
}
