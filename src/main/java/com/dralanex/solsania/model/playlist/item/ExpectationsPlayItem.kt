/*
 * Turns a text listing of expected notes into a map from tick time to the expectations that start
 * at that tick. The parser splits the content into lines and drops blank and '#' lines, then skips
 * the first remaining line. Each remaining line goes through parseExpectation, which converts its
 * musical time and duration to ticks with the given time signature. The results are then grouped
 * by tick.
 */
package com.dralanex.solsania.model.playlist.item

import com.dralanex.mirga.wrapper.model.MIRExpectation
import com.dralanex.solsania.errors.ExpectationsParsingException
import com.dralanex.solsania.model.musicaltime.StructuredMusicalTime

data class ExpectationsPlayItem(
    var expectations: Map<Double, List<MIRExpectation>>,
    val ignoreOctave: Boolean = false,
) {
    companion object {
        /**
         * Any ExpectationsParsingException from one line aborts the whole parse, so no partial
         * item is returned.
         */
        fun parse(content: String, timeSignature: StructuredMusicalTime, ignoreOctave: Boolean): ExpectationsPlayItem {
            val expectations: MutableMap<Double, MutableList<MIRExpectation>> = mutableMapOf()
            content.split("\n")
                .filter { line ->
                    val trimmedLine = line.trim()
                    trimmedLine.startsWith("#") == false && trimmedLine.isNotEmpty()
                }
                // The first non-comment line is skipped
                .drop(1)
                .map { it.trim() }
                .forEach { e ->
                    parseExpectation(e, timeSignature)?.let {
                        // Lines sharing a tick are grouped, e.g. two lines that both resolve to
                        // tick 480 end up in one list under key 480.
                        if (expectations.containsKey(it.time)) {
                            expectations[it.time]?.add(it)
                        } else {
                            expectations[it.time] = mutableListOf(it)
                        }
                    }
                }

            return ExpectationsPlayItem(expectations, ignoreOctave)
        }

        @Throws(ExpectationsParsingException::class)
        private fun parseExpectation(
            line: String,
            timeSignature: StructuredMusicalTime
        ): MIRExpectation? {
            val components = line.split(",")

            if (components.isEmpty()) return null
            // Fields beyond the fourth are ignored; a line such as "1,60,x" has only three fields
            // and raises INVALID_LINE.
            if (components.size < 4) throw ExpectationsParsingException(
                identifier = ExpectationsParsingException.Identifier.INVALID_LINE,
                value = line
            )

            val id =
                components[0].toIntOrNull() ?: throw ExpectationsParsingException(ExpectationsParsingException.Identifier.INVALID_ID, components[0])

            // Fields are not trimmed one by one, so "1, 60,…" yields " 60", which toIntOrNull
            // rejects as INVALID_NOTE.
            val note = components[1].toIntOrNull() ?: throw ExpectationsParsingException(ExpectationsParsingException.Identifier.INVALID_NOTE, components[1])
            // Any exception from StructuredMusicalTime is rethrown as INVALID_MUSICAL_TIME with
            // the raw field text.
            val time = try {
                StructuredMusicalTime(components[2])
            } catch (e: Exception) {
                throw ExpectationsParsingException(ExpectationsParsingException.Identifier.INVALID_MUSICAL_TIME, components[2])
            }
            val duration = try {
                StructuredMusicalTime(components[3])
            } catch (e: Exception) {
                throw ExpectationsParsingException(ExpectationsParsingException.Identifier.INVALID_MUSICAL_TIME, components[3])
            }

            return MIRExpectation(
                id = id,
                note = note,
                time = time.toTicks(timeSignature),
                duration = duration.toTicks(timeSignature)
            )
        }
    }

}
