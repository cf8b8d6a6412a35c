/*
 * Draws one item of a lazy tab strip from its index, using the same steps as the first strip's
 * item content but a different group key. It computes dirty flags for scope and index and runs the
 * body only when the composer says to execute. Otherwise it skips to the group end. In the body,
 * the tab at index is compared with selected, and a remembered click lambda calling
 * onTabClick(tab) is passed with it to DebugPanelTabBlock. That lambda is recreated only when
 * onTabClick or tab.ordinal changes, or when no value has been stored yet.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dralanex.home.shared.ui.viewmodel.debug.DebugTab

private class DebugTabStripItems2Content(
    private val items: List<DebugTab>,
    private val selected: DebugTab,
    private val onTabClick: (DebugTab) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Compose dirty flags for the scope and index parameters
        var dirty = changed
        // If the caller gave no change state for scope, the composer checks it and sets 4 for
        // changed or 2 for unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Index gets 32 for changed or 16 for unchanged when changed has no state for it.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Example: changed = 0 with both parameters unchanged gives dirty = 18, and 18 and 0x93 =
        // 18, which differs from 146, so the body runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // An index outside items throws here.
            val tab = items[index]
            composer.startReplaceGroup(462920797)
            sourceInformation(composer, "CN(entry)*258@12319L21,258@12261L79:DebugPanelView.kt#216gxr")
            val isSelected = tab == selected
            sourceInformationMarkerStart(composer, 1261860716, "CC(remember):DebugPanelView.kt#9igjgp")
            // Non-short-circuit or keeps both comparisons running, so each stored value stays
            // current.
            val invalid = composer.changed(onTabClick) or composer.changed(tab.ordinal)
            var value = composer.rememberedValue()
            // Composer.Empty marks an empty slot, so the first composition always builds the
            // lambda.
            if (invalid || value == Composer.Empty) {
                value = { onTabClick(tab) }
                composer.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as () -> Unit
            sourceInformationMarkerEnd(composer)
            DebugPanelTabBlock(tab, isSelected, onClick, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Skipping leaves this item's previous output in place.
        composer.skipToGroupEnd()
    }
}
