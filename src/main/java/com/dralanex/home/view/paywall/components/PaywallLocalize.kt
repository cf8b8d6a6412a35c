package com.dralanex.home.view.paywall.components

import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * Localizes [key] and substitutes its `{count}` placeholder with [count].
 */
internal fun SharedRes.localize(
    key: StringKey,
    count: Int,
): String = localize(key).replace("{count}", count.toString())
