/*
 * A single-method interface returning a Flow of streak button data whose emissions may be null.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import kotlinx.coroutines.flow.Flow

internal fun interface ObserveHomeStreakEntry {

    operator fun invoke(): Flow<StreakButtonViewData?>
}
