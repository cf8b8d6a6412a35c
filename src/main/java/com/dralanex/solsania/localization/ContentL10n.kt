/*
 * Contract for turning a phrase path into localized text, or null.
 */
package com.dralanex.solsania.localization

interface ContentL10n {

    fun localize(phrasePath: String) : String?
}
