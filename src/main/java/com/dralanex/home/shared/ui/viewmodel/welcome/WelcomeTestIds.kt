package com.dralanex.home.shared.ui.viewmodel.welcome

/**
 * Test tag identifiers for the Welcome screen.
 *
 * Tags follow the naming convention: `screen-welcome-{category}-{action}`
 */
object WelcomeTestIds {
  /**
   * Every tag starts with this, e.g. checkboxPrivacy is "screen-welcome-checkbox-privacy".
   * Changing it renames all tags at once.
   */
  private const val PREFIX = "screen-welcome"

  // Root
  val screen = PREFIX

  // Checkboxes
  val checkboxPrivacy = "$PREFIX-checkbox-privacy"
  val checkboxTerms = "$PREFIX-checkbox-terms"

  // Links
  val linkPrivacy = "$PREFIX-link-privacy"
  val linkTerms = "$PREFIX-link-terms"

  // Buttons
  val buttonStartNow = "$PREFIX-button-startNow"
}
