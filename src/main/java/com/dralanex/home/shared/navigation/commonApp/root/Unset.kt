package com.dralanex.home.shared.navigation.commonApp.root

/** Sentinel marking a value that has not been set. */
internal object Unset
