package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.Blocks
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs

/**
 * Returns the absolute URL for a spec-relative asset [path], anchored at [base] when the
 * path is not already absolute.
 */
fun toAbsoluteAssetUrl(
    base: String,
    path: String,
): String =
    if (path.startsWith("http://") || path.startsWith("https://")) {
        path
    } else {
        "${base.trimEnd(*charArrayOf())}/${path.trimStart(*charArrayOf())}"
    }

/**
 * Every image declared anywhere in the spec — across slides, header / body / footer
 * blocks, wrapper variants — as absolute URLs. Dedup'd.
 */
fun QuestionnaireSpecs.imageUrls(): Set<String> {
    val base = meta.assetBase
    val paths =
        slides.flatMap { slide ->
            val regions =
                buildList {
                    add(slide.header)
                    add(slide.body)
                    add(slide.footer)
                    slide.variants.forEach { variant ->
                        add(variant.header)
                        add(variant.body)
                        add(variant.footer)
                    }
                }
            regions.filterNotNull().flatMap { it.imagePaths() }
        }

    return paths.map { toAbsoluteAssetUrl(base, it) }.toSet()
}

private fun Blocks.imagePaths(): List<String> = blocks.flatMap { it.imagePaths() }

private fun Block.imagePaths(): List<String> =
    when (this) {
        is Block.Image ->
            listOfNotNull(
                path,
                responsive?.mobile?.path,
                responsive?.tablet?.path,
                responsive?.tabletLarge?.path,
            )

        is Block.SingleChoice -> options.mapNotNull { it.content.img?.path }

        is Block.MultiChoice -> options.mapNotNull { it.content.img?.path }

        else -> emptyList()
    }
