/*
 * Holds the five menu labels, which are localized at construction and never updated.
 */
package com.dralanex.home.shared.features.profileMenu

public data class ProfileMenuViewState(
  val myAccountLabel: String,
  val pianoSetupLabel: String,
  val firmwareLabel: String,
  val supportLabel: String,
  val faqLabel: String,
)
