package com.dralanex.home.shared.features.profileMenu

/**
 * Stable test identifiers for the Profile Menu screen.
 */
public object ProfileMenuTestIds {
    /**
     * Every id below starts with this, e.g. "profileMenu-row-faq", so changing it changes every
     * test id.
     */
    private const val SCREEN = "profileMenu"

    public val screen: String = SCREEN

    // Top-level menu rows
    public val rowMyAccount: String = "$SCREEN-row-myAccount"
    public val rowPianoSetup: String = "$SCREEN-row-pianoSetup"
    public val rowFirmware: String = "$SCREEN-row-firmware"
    public val rowSupport: String = "$SCREEN-row-support"
    public val rowFaq: String = "$SCREEN-row-faq"

    // Top bar buttons
    public val topBar: String = "$SCREEN-button"
    /**
     * Extends the topBar prefix "profileMenu-button".
     */
    public val buttonClose: String = "$SCREEN-button-close"
}
