package com.dralanex.home.shared.product.dralanex

/**
 * Only LoggedIn and LoggedOut come out of dralanexAuth; Unknown is never produced there.
 */
sealed interface DralanexAuth {
    data object LoggedIn : DralanexAuth

    data object LoggedOut : DralanexAuth

    data object Unknown : DralanexAuth
}
