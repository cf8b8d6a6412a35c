/*
 * Reports content localization failures; the identifier picks the message, and the path it names
 * is optional.
 */
package com.dralanex.solsania.errors

class ContentL10Error(
    private val identifier: Identifier,
    private val path: String? = null,
    cause: Throwable? = null
) : SolsaniaException(cause) {

    /**
     * The message is computed on each access; path defaults to null, so a missing path shows as
     * the text null.
     */
    override val message: String
        get() = when (identifier) {
            Identifier.INVALID_PHRASE_PATH -> "Invalid phrase path: $path"
            Identifier.RESOLVE_CATEGORY_FAILED -> "Error resolving URL from category path: $path"
            Identifier.LOADING_JSON_FAILED -> "Error loading json: $path"
            Identifier.LOCALIZATION_NOT_FOUND -> "Localization not found for: $path"
        }

    enum class Identifier {
        INVALID_PHRASE_PATH,
        RESOLVE_CATEGORY_FAILED,
        LOCALIZATION_NOT_FOUND,
        LOADING_JSON_FAILED,
    }
}
