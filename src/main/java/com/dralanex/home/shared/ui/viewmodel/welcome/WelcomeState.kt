package com.dralanex.home.shared.ui.viewmodel.welcome

/**
 * State for the Welcome screen.
 *
 * This state tracks the consent forms (Privacy Policy and Terms & Conditions).
 *
 * @property privacyAccepted Whether the user has accepted the Privacy Policy
 * @property termsAccepted Whether the user has accepted the Terms & Conditions
 */
data class WelcomeState(val privacyAccepted: Boolean = false, val termsAccepted: Boolean = false) {
  /**
   * Whether both consent forms have been accepted.
   */
  val bothAccepted: Boolean
    get() = privacyAccepted && termsAccepted
}
