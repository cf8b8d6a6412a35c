/*
 * collects tempo changes from a flow and shows a small pill over the parent for a fixed time, then
 * fades it out. The collector records each change in two pieces of state: a numbered event, which
 * controls visibility, and the last change, which controls what is drawn. A second effect keyed on
 * the event number clears the event after DISPLAY_TIME_MS. AnimatedVisibility reacts to that
 * event, while its content reads the last change. TempoChangeIndicator draws the pill, green with
 * an up arrow unless the change is DECREASED, grey with a down arrow otherwise.
 */
package com.dralanex.solsania.view.hud.tempochange

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dralanex.solsania.R
import com.dralanex.solsania.service.lessonfeedback.LoopTempoChange

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * how long the indicator stays fully visible before fading out, in milliseconds.
 */
private const val DISPLAY_TIME_MS = 1_000L

/**
 * fixed colors for the indicator.
 */
private val IncreaseBackground = Color(0xFF00AF46)
private val DecreaseBackground = Color(0xFF404854)
private val MetronomeColor = Color(0xFFE6E9EF)
private val ArrowColor = Color.White

private val CornerRadius = 8.dp
private val HorizontalPadding = 24.dp
private val VerticalPadding = 12.dp
private val IconSpacing = 8.dp
private val MetronomeIconWidth = 26.dp
private val IconSize = 24.dp

/**
 * pushes the pill downward by a factor of 0.25.
 * 0.0 is exactly centered, 1.0 aligns to the bottom edge.
 */
private val PillAlignment = BiasAlignment(horizontalBias = 0f, verticalBias = 0.25f)

/**
 * shows a temporary tempo-change indicator when the session changes tempo between loops.
 * this is a standalone overlay and does not modify existing layouts or controls.
 */
@Composable
fun TempoChangeIndicatorOverlay(
    tempoChanges: Flow<LoopTempoChange>,
    modifier: Modifier = Modifier,
) {
    // holds a sequential counter and the tempo change.
    val event = remember { mutableStateOf<Pair<Long, LoopTempoChange>?>(null) }
    // this is never reset to null, so the pill still has content to draw while the exit fade runs
    // after event is cleared.
    val lastChange = remember { mutableStateOf<LoopTempoChange?>(null) }

    // keyed on the flow instance, so passing a different flow cancels this collector and restarts
    // numbering at 0.
    LaunchedEffect(tempoChanges) {
        var sequence = 0L
        tempoChanges.collect { change ->
            // a new counter value restarts the display timer even for an equal change.
            lastChange.value = change
            // repeated equal changes still produce distinct pairs, e.g. two INCREASED values give
            // (1, INCREASED) then (2, INCREASED), so the state always changes.
            sequence += 1
            event.value = sequence to change
        }
    }

    val currentEvent = event.value
    if (currentEvent != null) {
        val sequence = currentEvent.first
        // keying on the number cancels any pending hide when a newer event arrives, e.g. events at
        // 0 ms and 600 ms hide the pill at 1600 ms rather than 1000 ms.
        LaunchedEffect(sequence) {
            delay(DISPLAY_TIME_MS)
            // only the event is cleared, which starts the 200 ms fade while lastChange keeps the
            // pill rendered.
            event.value = null
        }
    }

    // the full-size box gives the bias alignment the whole overlay to place against, e.g. a 40 dp
    // pill in a 1000 dp box sits 960 × 1.25 / 2 = 600 dp from the top instead of 480 dp when
    // centered.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        AnimatedVisibility(
            visible = event.value != null,
            modifier = Modifier.align(PillAlignment),
            enter = fadeIn(
                animationSpec = tween(durationMillis = 450, easing = FastOutSlowInEasing),
                initialAlpha = 0f
            ) + slideInVertically(
                // starts half its height below the final position.
                animationSpec = tween(durationMillis = 450, easing = FastOutSlowInEasing),
                initialOffsetY = { it / 2 }
            ),
            exit = fadeOut(
                animationSpec = tween(durationMillis = 200),
                targetAlpha = 0f
            )
        ) {
            // lastChange is written before event on each emission, so it is already set whenever
            // the pill becomes visible.
            lastChange.value?.let { change ->
                TempoChangeIndicator(change = change)
            }
        }
    }

}

/**
 * small pill-shaped indicator with metronome icon and directional arrow.
 */
@Composable
fun TempoChangeIndicator(
    change: LoopTempoChange,
    modifier: Modifier = Modifier,
) {
    // every value other than DECREASED is treated as an increase, which picks the green
    // background, the increase test tag and the up arrow.
    val isIncrease = change != LoopTempoChange.DECREASED
    Row(
        modifier = modifier
            .testTag(if (isIncrease) "trainer-tempoChange-increase" else "trainer-tempoChange-decrease")
            .background(
                color = if (isIncrease) IncreaseBackground else DecreaseBackground,
                shape = RoundedCornerShape(CornerRadius),
            )
            .padding(horizontal = HorizontalPadding, vertical = VerticalPadding),
        horizontalArrangement = Arrangement.spacedBy(IconSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_tempo_metronome),
            contentDescription = null,
            modifier = Modifier.size(width = MetronomeIconWidth, height = IconSize),
            tint = MetronomeColor,
        )
        // the arrow uses the same flag as the background, so color and direction always match.
        Icon(
            painter = painterResource(
                id = if (isIncrease) R.drawable.ic_tempo_arrow_upward else R.drawable.ic_tempo_arrow_downward,
            ),
            contentDescription = null,
            modifier = Modifier.size(IconSize),
            tint = ArrowColor,
        )
    }
}
