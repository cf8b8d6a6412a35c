/*
 * Shows a panel pinned to the bottom of the screen with the live state of a stress test run, and
 * lets the user stop that run or dismiss it. The composable keeps its own UI state in remembered
 * mutable values. A LaunchedEffect collects the service's event flow and, on each event, rewrites
 * the status, message, spinner and button values. A toggle button switches the panel between a
 * compact and an extended height, and the change is animated. The bottom button calls the
 * service's stop method.
 */
package com.dralanex.solsania.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralanex.solsania.app.StressTestsService

/**
 * The service is the only data source here; the caller's modifier is applied to the outer Box, so
 * the caller controls where the whole panel sits.
 */
@Composable
fun StressTestsDetailView(
    testService: StressTestsService,
    modifier: Modifier = Modifier
) {
    // Mutable state for UI
    val mode = remember { mutableStateOf(DetailViewMode.COMPACT) }
    // Idle with an empty message matches what a None event sets, so the first frame looks the same
    // as a reset.
    val status = remember { mutableStateOf("Idle") }
    val message = remember { mutableStateOf("") }
    val showProgress = remember { mutableStateOf(false) }
    val stopEnabled = remember { mutableStateOf(false) }
    val stopTitle = remember { mutableStateOf("Stop") }

    // Title
    val title = "${testService.testTitle} logs"

    // Collect event flow
    LaunchedEffect(testService.event) {
        // collect suspends for as long as the effect runs. The effect is cancelled when the panel
        // leaves composition, and it restarts if a different flow object arrives as the key.
        testService.event.collect { event ->
            when (event) {
                is StressTestsService.Event.None -> {
                    // None puts every value back to its initial state and disables the button.
                    status.value = "Idle"
                    message.value = ""
                    showProgress.value = false
                    stopEnabled.value = false
                    stopTitle.value = "Stop"
                }
                is StressTestsService.Event.DidStartTesting -> {
                    status.value = "Started"
                    message.value = event.message
                    showProgress.value = true
                    stopEnabled.value = true
                    stopTitle.value = "Stop"
                }
                is StressTestsService.Event.Message -> {
                    status.value = "Running"
                    message.value = event.message
                    showProgress.value = true
                    stopEnabled.value = true
                    stopTitle.value = "Stop"
                }
                is StressTestsService.Event.DidStopTesting -> {
                    status.value = "Finished"
                    message.value = event.message
                    showProgress.value = false
                    // Unlike the other events, finishing keeps the button enabled and relabels it
                    // Close. The same button therefore dismisses a finished run, and it still
                    // calls testService.stop().
                    stopEnabled.value = true
                    stopTitle.value = "Close"
                }
            }
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            // maxHeight is the height constraint given to BoxWithConstraints. For example, with
            // 900 dp available, compact mode is 300 dp and extended mode is 855 dp;
            // animateDpAsState animates between these values each time the mode flips.
            val maxHeight = maxHeight
            val panelHeight = maxHeight / 3
            val animatedHeight by animateDpAsState(
                if (mode.value == DetailViewMode.EXTENDED) maxHeight * 0.95f else panelHeight
            )

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(animatedHeight),
                color = Color.White.copy(alpha = 0.85f),
                elevation = 8.dp
            ) {
                // SpaceBetween works together with the weighted status column: that column takes
                // all height left over after the 48 dp bar, so the bar stays at the bottom while
                // the surface height animates.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Status area
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(8.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Status:",
                                color = Color.Black,
                                fontSize = 14.sp
                            )
                            Text(
                                text = status.value,
                                modifier = Modifier.padding(start = 4.dp),
                                color = Color.DarkGray,
                                fontSize = 14.sp
                            )
                            // The spinner appears only after a start or message event, and a
                            // finish event hides it again; the spacer is inside the same branch so
                            // no gap is left when it is hidden.
                            if (showProgress.value) {
                                Spacer(modifier = Modifier.width(8.dp))
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // Shows the text of the latest event as it arrives; it is empty while
                        // idle.
                        Text(
                            text = message.value,
                            color = Color.Black,
                            fontSize = 14.sp
                        )
                    }

                    // Bottom bar
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .background(Color.LightGray)
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the title all the width the buttons leave, so the
                        // toggle and stop buttons stay against the right edge.
                        Text(
                            text = title,
                            modifier = Modifier
                                .weight(1f),
                            color = Color.Black,
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )

                        // Each click flips between the two modes, which changes the target height
                        // read above.
                        IconButton(onClick = {
                            mode.value = if (mode.value == DetailViewMode.COMPACT)
                                DetailViewMode.EXTENDED else DetailViewMode.COMPACT
                        }) {
                            // The arrow points up in compact mode, where a click expands the
                            // panel, and down in extended mode, where a click shrinks it.
                            Icon(
                                painter = painterResource(
                                    id = if (mode.value == DetailViewMode.COMPACT)
                                        android.R.drawable.arrow_up_float
                                    else android.R.drawable.arrow_down_float
                                ),
                                contentDescription = "Toggle view mode"
                            )
                        }

                        Spacer(modifier = Modifier.width(12.dp))

                        // Disabled only while idle; after any start, message or stop event the
                        // button can be pressed.
                        Button(
                            onClick = { testService.stop() },
                            enabled = stopEnabled.value
                        ) {
                            Text(stopTitle.value)
                        }
                    }
                }
            }
        }
    }
}
