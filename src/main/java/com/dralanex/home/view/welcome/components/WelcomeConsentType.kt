/*
 * The two consent kinds, Privacy and Terms, that a consent row can show.
 */
package com.dralanex.home.view.welcome.components

internal enum class WelcomeConsentType {
    Privacy,
    Terms
}
