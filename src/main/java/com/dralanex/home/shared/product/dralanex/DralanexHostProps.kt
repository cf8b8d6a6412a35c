/*
 * Host-supplied props: the funnel stage plus an optional offers request.
 */
package com.dralanex.home.shared.product.dralanex

data class DralanexHostProps(
    val funnel: DralanexFunnel,
    val offers: DralanexOffersRequest? = null,
)
