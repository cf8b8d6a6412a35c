package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.Slide

// Content variant resolution — the first variant whose conditions pass overlays its
// header/body/footer/actions onto the slide.

/**
 * Apply the slide's content variants against [context], first-match-wins. Each part the passing
 * variant sets replaces the slide's; a slide with no variants — or none matching — keeps its base
 * content.
 */
fun applyVariant(slide: Slide, context: Map<String, List<String>>): Slide {
    // Only the first matching variant applies; later matches are ignored, never merged.
    val variant = slide.variants.firstOrNull { matches(it.conditions, context) } ?: return slide
    // A null variant part keeps the slide's own, so a variant cannot clear a part.
    return slide.copy(
        header = variant.header ?: slide.header,
        body = variant.body ?: slide.body,
        footer = variant.footer ?: slide.footer,
        actions = variant.actions ?: slide.actions,
    )
}
