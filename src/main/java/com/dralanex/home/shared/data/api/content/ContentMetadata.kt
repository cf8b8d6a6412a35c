/*
 * Bundles the parameters of a content request and checks that they are usable.
 */
package com.dralanex.home.shared.data.api.content

data class ContentMetadata(
    val baseUrl: String,
    val releaseTag: String,
    val learnerStyle: String?,
    val platformContentString: String,
    val localeIdentifier: String,
) {
    /**
     * Fixed at construction; a non-null learnerStyle wins even when it is empty, which makes
     * isValid false.
     */
    val styleOrPlatform: String = learnerStyle ?: platformContentString

    val isValid
        get() = baseUrl.isNotEmpty() && releaseTag.isNotEmpty() && styleOrPlatform.isNotEmpty()
}
