/*
 * Exception whose message embeds the unsupported interaction's string form.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.UserInteraction

class UnsupportedUserInteractionException(userInteraction: UserInteraction) :
    Exception("Unsupported user interaction: $userInteraction")
