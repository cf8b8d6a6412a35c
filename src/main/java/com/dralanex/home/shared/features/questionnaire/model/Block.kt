/*
 * Models the content blocks of a questionnaire screen as a serializable sealed hierarchy, so that
 * JSON can be decoded into typed blocks. Each subclass's SerialName is the type tag the
 * polymorphic serializer writes and matches. Properties with defaults may be missing from the
 * input and then take their default when decoded. The responsive types hold mobile, tablet and
 * tabletLarge partials whose fields are all nullable, so a partial carries only the values it
 * names.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Block {
    /**
     * Every subclass overrides this, and each one defaults it to Center.
     */
    abstract val alignment: BlockAlignment

    @Serializable
    @SerialName("headline")
    data class Headline(
        val text: String,
        override val alignment: BlockAlignment = BlockAlignment.Center,
    ) : Block()

    @Serializable
    @SerialName("text")
    data class Text(
        val text: String,
        override val alignment: BlockAlignment = BlockAlignment.Center,
    ) : Block()

    /**
     * The selection bounds are nullable with no default limit, so a payload that leaves them out
     * decodes to null rather than to a number.
     */
    @Serializable
    @SerialName("multiChoice")
    data class MultiChoice(
        val options: List<Option>,
        val minSelections: Int? = null,
        val maxSelections: Int? = null,
        val order: List<OrderSegment> = emptyList(),
        val columns: Int = 1,
        val responsive: OptionsResponsive? = null,
        override val alignment: BlockAlignment = BlockAlignment.Center,
    ) : Block()

    /**
     * Unlike MultiChoice, this block has no selection bounds but adds imagePlacement, which
     * defaults to Leading.
     */
    @Serializable
    @SerialName("singleChoice")
    data class SingleChoice(
        val options: List<Option>,
        val imagePlacement: ImagePlacement = ImagePlacement.Leading,
        val order: List<OrderSegment> = emptyList(),
        val columns: Int = 1,
        val responsive: OptionsResponsive? = null,
        override val alignment: BlockAlignment = BlockAlignment.Center,
    ) : Block()

    /**
     * The path, width and height here are required, so decoding fails if the input leaves any of
     * them out.
     */
    @Serializable
    @SerialName("image")
    data class Image(
        val path: String,
        val width: Int,
        val height: Int,
        val responsive: ImageResponsive? = null,
        override val alignment: BlockAlignment = BlockAlignment.Center,
    ) : Block() {
        /**
         * Any partial may be absent, and within one only the path, width or height it gives is
         * non-null.
         */
        @Serializable
        data class ImageResponsive(
            val mobile: Partial? = null,
            val tablet: Partial? = null,
            val tabletLarge: Partial? = null,
        ) {
            @Serializable
            data class Partial(
                val path: String? = null,
                val width: Int? = null,
                val height: Int? = null,
            )
        }
    }

    /**
     * Only id and label are required, while value and tracking stay null unless the input supplies
     * them.
     */
    @Serializable
    @SerialName("cta")
    data class Cta(
        val id: String,
        val label: String,
        val variant: CtaVariant = CtaVariant.Primary,
        val size: CtaSize = CtaSize.Medium,
        val value: String? = null,
        val tracking: OptionTracking? = null,
        override val alignment: BlockAlignment = BlockAlignment.Center,
    ) : Block()

    @Serializable
    @SerialName("spacing")
    data class Spacing(
        val height: Int,
        val responsive: SpacingResponsive? = null,
        override val alignment: BlockAlignment = BlockAlignment.Center,
    ) : Block() {
        @Serializable
        data class SpacingResponsive(
            val mobile: Partial? = null,
            val tablet: Partial? = null,
            val tabletLarge: Partial? = null,
        ) {
            @Serializable
            data class Partial(val height: Int? = null)
        }
    }

    /**
     * MultiChoice and SingleChoice both use this type, so a size's partial can give only a column
     * count for that size.
     */
    @Serializable
    data class OptionsResponsive(
        val mobile: Partial? = null,
        val tablet: Partial? = null,
        val tabletLarge: Partial? = null,
    ) {
        @Serializable
        data class Partial(val columns: Int? = null)
    }
}
