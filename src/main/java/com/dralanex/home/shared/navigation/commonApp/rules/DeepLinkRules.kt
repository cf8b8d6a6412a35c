package com.dralanex.home.shared.navigation.commonApp.rules

/**
 * Whether a deep link may be acted on: only while settled, with home as the root and no
 * modal layered over it.
 */
internal fun acceptsDeepLink(
  isSettled: Boolean,
  rootIsHome: Boolean,
  hasModals: Boolean,
): Boolean = isSettled && rootIsHome && !hasModals
