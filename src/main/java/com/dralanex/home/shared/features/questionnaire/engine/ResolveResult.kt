package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.Slide

/**
 * The result of resolving a slide: the slide to render, its kind, whether progress shows, the
 * lifecycle actions to apply, and the progress.
 */
data class ResolveResult(
    /** The slide to render. */
    val slide: Slide,
    /** Question vs reaction. */
    val kind: SlideKind,
    /** Whether the progress bar shows. */
    val showsProgress: Boolean,
    /** Lifecycle actions to apply. */
    val actions: List<LifecycleAction>,
    val progress: Progress,
)
