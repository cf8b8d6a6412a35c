/*
 * Describes navigation to the Account screen, which opens on the Account tab unless another tab is
 * given and is shown in landscape as a stack cover.
 */
package com.dralanex.home.shared.features.smp.account

import com.dralanex.platform.navigation.OrientationAware
import com.dralanex.platform.navigation.OrientationIntent
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route
import com.dralanex.platform.navigation.StackPresented

data class AccountRoute(val initialTab: AccountTab = AccountTab.ACCOUNT) : Route, OrientationAware, StackPresented {
    /**
     * The id is fixed, so routes that differ only in initialTab share it.
     */
    override val id = "Account"
    override val orientation: OrientationIntent = OrientationIntent.Landscape
    override val presentation: Presentation.Stack = Presentation.Stack.Cover
}
