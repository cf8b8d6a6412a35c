package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.Blocks
import com.dralanex.home.shared.features.questionnaire.model.OptionTracking
import com.dralanex.home.shared.features.questionnaire.model.Slide

/** Option-level tracking — what the user chose on a choice slide. */
internal class OptionSelection(
    private val answerKey: String?,
    private val answerValues: List<String>,
    private val trackingByValue: Map<String, OptionTracking?>,
    private val isMultiChoice: Boolean,
) {
    /**
     * Substitute the `$value` macro in a props map with the selected option ids.
     *   - multi-choice or several selections: emits a list of ids.
     *   - single selection otherwise: emits the id as text.
     *   - nothing selected: the macro is kept as text.
     * Non-template props pass through unchanged. Properties declared on the
     * selected options' tracking are added on top.
     */
    fun mergeProperties(specProperties: Map<String, String>): Map<String, TrackPropertyValue> {
        val out = LinkedHashMap<String, TrackPropertyValue>(specProperties.size)
        // Only an exact "$value" is replaced; text that merely contains the macro stays literal.
        specProperties.forEach { (key, value) ->
            out[key] = if (value == "\$value") valuesForTemplate() ?: TrackPropertyValue.Text(value)
            else TrackPropertyValue.Text(value)
        }
        // Runs after the spec props, so option tracking properties overwrite spec keys with the
        // same name; with several selections the later one wins.
        answerValues.forEach { value ->
            trackingByValue[value]?.properties?.forEach { (key, propValue) ->
                out[key] = TrackPropertyValue.Text(propValue)
            }
        }
        return out
    }

    /**
     * Build options-based properties from a pick-key list. Each entry becomes
     * a key in the result map whose value is the macro-substituted selection;
     * the map is empty if nothing is selected.
     */
    fun pickProperties(keys: List<String>): Map<String, TrackPropertyValue> {
        if (keys.isEmpty()) return emptyMap()
        // Nothing selected yields an empty map even when keys were requested.
        val selected = valuesForTemplate() ?: return emptyMap()
        return keys.associateWith { selected }
    }

    private fun valuesForTemplate(): TrackPropertyValue? {
        if (answerKey == null || answerValues.isEmpty()) return null
        // Resolve each selected option value to the tracking id that was
        // declared on the option (if any). Fall back to the raw value when
        // no tracking id is present.
        val ids = answerValues.map { trackingByValue[it]?.id ?: it }
        // A single selection on a non-multi-choice slide is a scalar;
        // otherwise a list.
        return if (isMultiChoice || ids.size > 1) {
            // A multi-choice slide with one pick still gives a list, e.g. ["a"] becomes
            // Values(["a"]), while a single-choice slide gives Text("a").
            TrackPropertyValue.Values(ids)
        } else {
            // single() cannot throw here because ids is non-empty and has at most one entry.
            TrackPropertyValue.Text(ids.single())
        }
    }

    companion object {
        /** Build from a freshly-resolved slide + current context. */
        fun of(slide: Slide, context: Map<String, List<String>>): OptionSelection {
            val answerKey = slide.answerKey
            // A key absent from the context counts as nothing selected.
            val answerValues = answerKey?.let { context[it] } ?: emptyList()
            val allButtons = listOfNotNull(slide.header, slide.body, slide.footer)
            // toMap keeps the last pair, so a value repeated across header, body and footer takes
            // the tracking of the last block that lists it.
            val trackingByValue = allButtons.flatMap { trackingByValue(it) }.toMap()
            // `$value` macro semantics depend on whether the slide offers a
            // multi-choice block.
            val isMulti = allButtons.any { it.blocks.any { block -> block is Block.MultiChoice } }
            return OptionSelection(answerKey, answerValues, trackingByValue, isMulti)
        }

        private fun trackingByValue(blocks: Blocks): List<Pair<String, OptionTracking?>> {
            val result = mutableListOf<Pair<String, OptionTracking?>>()
            // A Cta without a value adds no entry; other block kinds are ignored.
            for (block in blocks.blocks) {
                when (block) {
                    is Block.SingleChoice ->
                        block.options.forEach { result.add(it.value to it.tracking) }
                    is Block.MultiChoice ->
                        block.options.forEach { result.add(it.value to it.tracking) }
                    is Block.Cta ->
                        block.value?.let { v -> result.add(v to block.tracking) }
                    else -> Unit
                }
            }
            return result
        }
    }
}
