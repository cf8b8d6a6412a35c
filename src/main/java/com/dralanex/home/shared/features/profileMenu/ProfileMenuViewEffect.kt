package com.dralanex.home.shared.features.profileMenu

public sealed class ProfileMenuViewEffect {
    /**
     * Carries a ProfileMenuViewOutput out of the screen, unlike the open requests below.
     */
    public data class EmitOutput(val output: ProfileMenuViewOutput) : ProfileMenuViewEffect()

    /** Requests the support surface. */
    public data object OpenSupport : ProfileMenuViewEffect()

    /** Requests the FAQ surface. */
    public data object OpenFaq : ProfileMenuViewEffect()
}
