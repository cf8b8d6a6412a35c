/*
 * Row model for the debug list: each row is a tab header or a section. The "header." and
 * "section." key prefixes keep a header and a section with the same name distinct.
 */
package com.dralanex.home.view.debug

import com.dralanex.home.shared.ui.viewmodel.debug.DebugSection
import com.dralanex.home.shared.ui.viewmodel.debug.DebugTab

internal sealed interface DebugRow {
    val key: String

    data class Header(
        val tab: DebugTab,
    ) : DebugRow {
        override val key: String = "header.${tab.name}"
    }

    data class Section(
        val section: DebugSection,
    ) : DebugRow {
        override val key: String = "section.${section.name}"
    }
}
