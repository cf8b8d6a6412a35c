/*
 * Defines the primitive palette as hex strings grouped by hue family and by role: accent, feedback
 * status and collection. Theme color sets such as RolandColors build their UIColors by passing
 * these tokens, or literal hex strings, in positional order. The numeric suffix marks a shade
 * within a family.
 */
package com.dralanex.home.shared.ui.viewconfig.ds.color

/**
 * Primitive color tokens as HEX strings.
 */
object BaseColors {
    val orange100 = "#E75200"
    val orange80 = "#e27b4b"
    val orange60 = "#ea9e7b"
    val orange40 = "#ff9c66"

    val green200 = "#103133"
    val green100 = "#00524f"
    val green80 = "#357471"
    val green60 = "#649492"
    val green40 = "#94b5b4"
    val green20 = "#c6d6d6"
    val green10 = "#e0e8e8"
    val green5 = "#ecf1f1"

    val white100 = "#ffffff"
    /**
     * Despite the grey name, grey200 is pure black.
     */
    val grey200 = "#000000"
    val grey100 = "#1a1a1a"
    val grey80 = "#333333"
    val grey60 = "#666666"
    val grey40 = "#949494"
    val grey20 = "#cccccc"
    val grey10 = "#e5e5e5"
    val grey5 = "#f4f4f4"

    val greyApp1 = "#f0f0f0"

    // --- ACCENT TOKENS ---
    val emerald100 = "#2ec39f"
    val emerald80 = "#7fdfa4"
    val emerald60 = "#95e5b4"
    val blue100 = "#7fd5e2"
    val red100 = "#dc4756"
    val gold100 = "#e6e66e"
    val yellow100 = "#f4c184"

    // --- FEEDBACK STATUS TOKENS ---
    val feedbackError100 = "#dc4756"
    val feedbackError10 = "#fceff1"
    val feedbackSuccess100 = "#2ec39f"
    val feedbackSuccess10 = "#ecfdf3"
    val feedbackWarning100 = "#fec84b"
    val feedbackWarning10 = "#fffaeb"
    val feedbackInfo100 = "#667085"
    val feedbackInfo10 = "#f9fafb"

    // --- COLLECTION SPECIFIC ACCENTS ---
    val collectionsCoralPink = "#ec9385"
    val collectionsPlum = "#e094d1"
    val collectionsLavender = "#be86d8"
    val collectionsGold = "#e3be57"
    val collectionsLightSeaGreen = "#23afa6"

    // --- TRANSPARENT ---
    val transparent = "#00000000"
}
