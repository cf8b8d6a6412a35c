/*
 * Routes inbound URIs to an OAuth flow model, which decides whether a URI is its login redirect.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.platform.InboundUriHandler

internal class SmpRedirectUriHandler(
    private val model: OAuthFlowModel,
) : InboundUriHandler {
    /**
     * Returns whatever the model reports, so false leaves the URI for other handlers.
     */
    override fun tryHandle(uri: String): Boolean = model.tryConsumeRedirect(uri)

    // Equal when forwarding to the same model's redirect handler.
    override fun equals(other: Any?): Boolean =
        other is SmpRedirectUriHandler && model == other.model

    override fun hashCode(): Int = model.hashCode()
}
