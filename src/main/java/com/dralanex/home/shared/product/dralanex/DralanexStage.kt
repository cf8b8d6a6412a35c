package com.dralanex.home.shared.product.dralanex

/** Top-level application stages for the Dralanex host. */
enum class DralanexStage {
    /**
     * Only Undecided is singled out when overlays are built.
     */
    Undecided,

    HandedOver,

    Onboarding,

    Home,
}
