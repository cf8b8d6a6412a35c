/*
 * Bundles an explainer sequence's optional flyer, keyboard video and soundtrack with
 * feedback-animation and license-tracking settings and communications.
 */
package com.dralanex.solsania.model.playlist.item

data class ExplainerSequencePlayItem(
    val flyer: FlyerPlayItem? = null,
    val keyboard: HandVideoPlayItem? = null,
    val soundtrack: AudioTrackPlayItem? = null,
    val showFeedbackAnimation: Boolean = true,
    val isSoundtrackLicenseTrackingActive: Boolean,
    val licenseSongId: Int? = null,
    val communication: ArrayList<Communication>,
) : PlayItem
