/*
 * Renders a tappable overlay that shows a navigation debug snapshot: the stack, the modal keys,
 * the instances, the last action with its effects, and a transition count. The only local state is
 * the expanded flag, and every value shown comes from the AppNavigationDebugState passed in.
 * SectionHeader and DebugLine give all sections the same text styles.
 */
package com.dralanex.home.view.appnavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationDebugState

@Composable
fun AppNavigationDebugInfo(
    debugState: AppNavigationDebugState,
    modifier: Modifier = Modifier,
) {
    // Starts expanded; remember keeps the flag across recompositions, but it resets when this
    // composable leaves the composition.
    var expanded by remember {
        mutableStateOf(true)
    }
    // Both modes share this modifier, which switches between full width and a 64 dp square. The
    // same click handler toggles in either mode, so tapping the panel collapses it and tapping the
    // badge expands it.
    val containerModifier = modifier
        .safeContentPadding()
        .then(
            if (expanded) {
                Modifier.fillMaxWidth()
            } else {
                Modifier.size(64.dp)
            },
        ).background(Color.Black.copy(alpha = 0.75f))
        .clickable { expanded = !expanded }

    // Collapsed: a small tappable badge instead of the full panel
    if (expanded.not()) {
        Box(
            modifier = containerModifier,
            contentAlignment = Alignment.Center,
        ) { Text("DEBUG", color = Color.White, fontSize = 10.sp) }
        // Returning here means nothing else is composed while collapsed.
        return
    }

    // The padding comes after the background and click, so the text is inset while the whole black
    // area stays tappable.
    Column(
        modifier = containerModifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        // Stack
        SectionHeader("Stack (${debugState.stackEntries.size})")
        // The last index is the top of the stack: with three entries, [2] is green with ▶, and [0]
        // and [1] are white with a space instead.
        debugState.stackEntries.forEachIndexed { i, entry ->
            val isTop = i == debugState.stackEntries.lastIndex
            val color = if (isTop) Color.Green else Color.White
            DebugLine(
                text = "${if (isTop) "▶" else " "} [$i] $entry",
                color = color,
            )
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Modal
        SectionHeader("Modal (${debugState.modalKeys.size})")
        // An empty modal list shows a gray placeholder, which the stack section lacks.
        if (debugState.modalKeys.isEmpty()) {
            DebugLine("(none)", Color.Gray)
        } else {
            // This uses the same top-marking rule in cyan, so the top modal stands apart from the
            // top stack entry.
            debugState.modalKeys.forEachIndexed { i, key ->
                val isTop = i == debugState.modalKeys.lastIndex
                val color = if (isTop) Color.Cyan else Color.White
                DebugLine("${if (isTop) "▶" else " "} [$i] $key", color)
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Instances
        SectionHeader("Instances (${debugState.instances.size})")
        debugState.instances.forEach { instance ->
            DebugLine("○ ${instance.id} (${instance.typeName})", Color.White)
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Transition log
        SectionHeader("Last Action")
        DebugLine(debugState.lastAction ?: "(none)", Color.Magenta)

        // The whole effects block, header included, is left out when the list is empty.
        if (debugState.lastEffects.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            SectionHeader("Effects (${debugState.lastEffects.size})")
            debugState.lastEffects.forEach { effect ->
                DebugLine("→ $effect", Color.Magenta)
            }
        }

        Spacer(modifier = Modifier.height(4.dp))
        DebugLine("transitions: ${debugState.transitionCount}", Color.Gray)
    }
}

/**
 * Headers are yellow at 11 sp, one step above the body lines.
 */
@Composable
private fun SectionHeader(text: String) {
    Text(
        text = text,
        color = Color.Yellow,
        fontSize = 11.sp,
        modifier = Modifier.padding(bottom = 2.dp),
    )
}

@Composable
private fun DebugLine(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        color = color,
        fontSize = 10.sp,
        lineHeight = 14.sp,
    )
}
