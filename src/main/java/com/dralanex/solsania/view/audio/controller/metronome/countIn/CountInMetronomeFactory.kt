/*
 * Builds a count-in metronome from a scheduled item. It resolves the HIGH and LOW click resources
 * to audio assets and creates one player for each. It then lays out the clicks so that item i
 * starts at startAt plus i times ticksPerClick. It returns null, after a log line, when either
 * resource is missing. It also returns null, without a log line, when either player could not be
 * created. The metronome it builds shares the factory's time source and coroutine scope.
 */
package com.dralanex.solsania.view.audio.controller.metronome.countIn

import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem.MetronomeType
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.util.MetronomePathResolver
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope

class CountInMetronomeFactory(
    private val musicalTimeSource: LinearMusicalTimeSource,
    private val audioFactory: AudioFactory<AudioPlayer>,
    private val scope: CoroutineScope,
): CountInMetronomeFactoryType {
    override fun create(scheduledItem: ScheduledItem<CountInMetronomePlayItem>): CountInMetronome? {
        // HIGH is checked first; if it is missing, the factory returns null without looking at
        // LOW.
        val highClickResource = scheduledItem.item.resources[MetronomeType.HIGH]
        if(highClickResource != null){
            val highClick = MetronomePathResolver.getAudio(highClickResource)
            val highClickPlayer = audioFactory.create(
                asset = Asset.audio(highClick)
            )
                val lowClickResource = scheduledItem.item.resources[MetronomeType.LOW]
                if (lowClickResource != null) {
                    val lowClick = MetronomePathResolver.getAudio(lowClickResource)
                    val lowClickPlayer = audioFactory.create(
                        asset = Asset.audio(lowClick)
                    )
                    // Example: startAt 960, ticksPerClick 480 and a sequence "HLLL" give H at 960,
                    // then L at 1440, 1920 and 2400.
                    val metronomeSequence = ArrayList<CountInMetronomeItem>().apply {
                        scheduledItem.item.sequence.forEachIndexed { index, item ->
                            add(
                                CountInMetronomeItem(
                                    item,
                                    scheduledItem.startAt + index * scheduledItem.item.ticksPerClick
                                )
                            )
                        }
                    }

                    // Both players must exist; if either creation returned null, the result is
                    // null.
                    return if (highClickPlayer != null && lowClickPlayer != null) {
                        CountInAudioMetronome(
                            mutableMapOf(
                                MetronomeType.HIGH to highClickPlayer,
                                MetronomeType.LOW to lowClickPlayer
                            ),
                            musicalTimeSource, metronomeSequence, scope
                        )
                    } else null
                } else SLog.d(
                    TAG, "Metronome audio player could not be created " +
                            "Resource: ${scheduledItem.item.resources[MetronomeType.LOW]}"
                )
            } else SLog.d(
                TAG, "Metronome audio player could not be created " +
                        "Resource: ${scheduledItem.item.resources[MetronomeType.HIGH]}"
            )

            // Reached only after one of the missing-resource logs.
            return null
        }
}
