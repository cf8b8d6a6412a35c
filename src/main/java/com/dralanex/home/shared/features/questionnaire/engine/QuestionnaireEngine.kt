package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.ActionTrigger
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.Blocks
import com.dralanex.home.shared.features.questionnaire.model.Option
import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs
import com.dralanex.home.shared.features.questionnaire.model.Slide

/**
 * Stateless, UI-agnostic decision maker (cursor-based random access).
 *
 * Holds NO state — the cursor is whatever slide id the renderer is on and the context is whatever answers it holds; both are passed in on every call.
 *
 * The renderer owns the trail (slide-id stack), the canBack gating, and all rendering.
 */
class QuestionnaireEngine(
    private val spec: QuestionnaireSpecs,
    private val options: EngineOptions,
) {
    init {
        // Cheap sanity check on the start slide; a malformed spec otherwise simply fails resolution at runtime.
        require(spec.slide(spec.meta.start) != null) {
            "QuestionnaireSpecs.meta.start '${spec.meta.start}' not found in slides — malformed spec."
        }
    }

    /** Compute the funnel entry: resolve `meta.start` against an empty context. */
    fun start(): EngineResult {
        // This cannot be null because init already required the start slide to exist.
        val startSlide = spec.slide(spec.meta.start)!!
        val resolved = resolveView(startSlide, emptyMap())
        // At start only OnVisit actions apply.
        val visit = triggeredActions(resolved, emptyMap(), ActionTrigger.OnVisit)
        // OnVisit value mutations seed an empty context, which becomes the first answer snapshot
        // the caller holds.
        val preload = applyValueMutations(emptyMap(), visit)
        // Re-resolve only when the preload is non-empty, so a variant that depends on those values
        // is picked.
        val view = if (preload.isNotEmpty()) resolveView(startSlide, preload) else resolved
        return EngineResult(present(view, visit, preload), preload)
    }

    /**
     * Direct on-demand lookup for ONE slide id against an explicit [context]; no `next` walk.  The engine is stateless, so the caller passes whatever answer snapshot is relevant.
     * Never throws: an unknown id fails safe into completed-with-error, keeping the UI predictable.
     */
    fun resolve(slideId: String, context: Map<String, List<String>>): EngineResult {
        val slide = spec.slide(slideId)
            ?: return completed(context, EngineError.SlideNotFound(slideId))
        // A direct lookup fires no lifecycle actions and leaves the context as passed in.
        return EngineResult(present(resolveView(slide, context), emptyList(), context), context)
    }

    /**
     * Advance past [currentSlideId] given the full [context] (which already includes the answer for `currentSlideId`, if any).
     *
     * Algorithm:
     *  1. Locate `currentSlideId` in the spec; unknown id fails safe to completed.
     *  2. Run `OnAnswer` actions → apply their value mutations to a working context copy.
     *  3. Evaluate `next` against the working context; null → completed.
     *  4. Resolve target, run its `OnVisit` actions, apply value mutations again; unknown target → completed.
     */
    fun advance(currentSlideId: String, context: Map<String, List<String>>): EngineResult {
        val currentSlide = spec.slide(currentSlideId)
            ?: return completed(context, EngineError.SlideNotFound(currentSlideId))

        // Already final (no `next`): the funnel has ended; advancing is a no-op completion.
        if (currentSlide.isFinal) return completed(context)

        val currentView = resolveView(currentSlide, context)
        // OnAnswer actions come from the current slide resolved against the incoming context, the
        // one holding the user's answer.
        val onAnswer = triggeredActions(currentView, context, ActionTrigger.OnAnswer)
        val workingContext = applyValueMutations(context, onAnswer)

        // `next` sees the OnAnswer mutations, so those actions can steer branching.
        val nextSlideId = evaluateNext(currentSlide.next, workingContext)
            ?: return completed(workingContext, EngineError.NoMatchingNextRule(currentSlideId))

        val nextSlide = spec.slide(nextSlideId)
            ?: return completed(workingContext, EngineError.SlideNotFound(nextSlideId))

        // Resolve the next slide's view FIRST so its OnVisit actions see it resolved against [workingContext] — the same context `next` was just evaluated against.
        val nextView = resolveView(nextSlide, workingContext)
        val onVisit = triggeredActions(nextView, workingContext, ActionTrigger.OnVisit)
        val finalContext = applyValueMutations(workingContext, onVisit)
        // Re-resolve only if OnVisit actions actually changed the value store; fold both steps' lifecycle actions.
        val emittedView = if (finalContext != workingContext) resolveView(nextSlide, finalContext) else nextView
        // OnAnswer actions of the slide left come before OnVisit actions of the slide entered.
        val actions = onAnswer + onVisit
        return EngineResult(present(emittedView, actions, finalContext), finalContext)
    }

    /**
     * Step back from the renderer's [cursorHistory].
     *
     * The engine does not maintain history — it doesn't remember previous ids — so the renderer passes its own stack trail (`cursorHistory`).
     *  - `cursorHistory.size <= 1` → at start; return completed (caller checks `canBack` first).
     *  - Otherwise: identify the slide being left; clear ONLY that QUESTION's `answerKey` (so the user is re-asked it); return the previous trail entry.
     *  - A REACTION being backed off carries no answer, so the context is left intact.
     */
    fun back(cursorHistory: List<String>, context: Map<String, List<String>>): EngineResult {
        // With one entry or none there is no earlier slide, and the context is returned untouched.
        if (cursorHistory.size <= 1) {
            return completed(context)
        }
        val leftSlideId = cursorHistory.last()
        val leftSlide = spec.slide(leftSlideId)
        // The answer is dropped only when the left slide is known and is a question. An unknown
        // left id keeps the context intact.
        val newContext = leftSlide?.answerKey?.let { context - it } ?: context

        // Walk the history backwards past any REACTION slides so a question is resumed; stop at an unknown slide id.
        var history = cursorHistory.dropLast(1)
        // For trail [q1, r1, q2] leaving q2, the history is [q1, r1]. The loop drops r1 and
        // resumes at q1. Answers of earlier questions stay in the context.
        while (history.isNotEmpty()) {
            val slide = spec.slide(history.last())
            if (slide == null || slide.answerKey != null) break
            history = history.dropLast(1)
        }
        // Always at least the start sentinel, so `.last()` is safe and `cursorHistory` is never left empty for a later advance/back.
        val trail = history.ifEmpty { listOf(spec.meta.start) }

        val previousSlideId = trail.last()
        val previousSlide =
            spec.slide(previousSlideId)
                ?: return completed(newContext, EngineError.SlideNotFound(previousSlideId))
        val resolved = resolveView(previousSlide, newContext)
        // The trimmed trail is returned so the renderer can replace its stack, including any
        // reactions skipped over. No actions fire on back.
        return EngineResult(present(resolved, emptyList(), newContext), newContext, trail)
    }

    /** Present a slide: its (already resolved) content, phase, back-reachability, and fired actions. */
    private fun present(view: Slide, actions: List<LifecycleAction>, context: Map<String, List<String>>): ResolveResult {
        // Phase and canBack both follow answerKey alone, so a reaction slide can never be backed
        // from.
        val phase = if (view.answerKey != null) SlideKind.Question else SlideKind.Reaction
        return ResolveResult(
            slide = view,
            kind = phase,
            showsProgress = view.answerKey != null,
            actions = actions,
            progress = calculateProgress(spec, view.id, context),
        )
    }

    /** Build a completed result with empty content. */
    private fun completed(context: Map<String, List<String>>, error: EngineError? = null): EngineResult =
        EngineResult(slide = null, context = context, isCompleted = true, error = error)

    /**
     * Content-level resolution: variant against the context, responsive against the breakpoint, then asset URLs and option ordering.
     */
    private fun resolveView(slide: Slide, context: Map<String, List<String>>): Slide =
        slide.let { applyVariant(it, context) }.let { applyResponsive(it, options.breakpoint) }.let {
            // The order matters. The variant is chosen first so that responsive selection, asset
            // joining and option ordering act on the chosen variant's blocks.
            applyAssetBase(it)
        }.let { applyOrdering(it) }

    /**
     * Resolve every `choice` block's authored `order` arrangement into a concrete render order, via the shared [orderOptions].
     *
     * Resolving here lets the UI render the options as a simple forEach over the resolved list, never re-deriving `order`.  No-op for a choice with no `order`; non-choice blocks pass through untouched.  See [orderOptions] for the segment semantics.
     */
    private fun applyOrdering(slide: Slide): Slide {
        // A missing header, body or footer stays null.
        fun Blocks?.order(): Blocks? = this?.let { rewriteOrder(it) }

        return slide.copy(header = slide.header.order(), body = slide.body.order(), footer = slide.footer.order())
    }

    /**
     * Only top-level blocks of each group are reordered. Nested content inside a block is not
     * visited.
     */
    private fun rewriteOrder(group: Blocks): Blocks = group.copy(blocks = group.blocks.map { rewriteOrder(it) })

    private fun rewriteOrder(block: Block): Block =
        when (block) {
            is Block.SingleChoice -> block.copy(options = orderOptions(block.options, block.order))
            is Block.MultiChoice -> block.copy(options = orderOptions(block.options, block.order))
            else -> block
        }

    /**
     * Join every `image` asset path with the spec's asset base before the view reaches the renderer, so no resolved image URL is assembled in a UI layer.  Hero images, per-breakpoint variants and option artwork are all rewritten.
     */
    private fun applyAssetBase(slide: Slide): Slide {
        val base = spec.meta.assetBase
        return slide.copy(
            header = slide.header?.let { rewriteAssets(it, base) },
            body = slide.body?.let { rewriteAssets(it, base) },
            footer = slide.footer?.let { rewriteAssets(it, base) },
        )
    }

    private fun rewriteAssets(group: Blocks, base: String): Blocks =
        group.copy(blocks = group.blocks.map { rewriteAssets(it, base) })

    private fun rewriteAssets(block: Block, base: String): Block =
        when (block) {
            is Block.Image ->
                block.copy(
                    path = toAbsoluteAssetUrl(base, block.path),
                    responsive = block.responsive?.let { r ->
                        r.copy(
                            mobile = r.mobile?.let { v -> v.copy(path = v.path?.let { p -> toAbsoluteAssetUrl(base, p) }) },
                            tablet = r.tablet?.let { v -> v.copy(path = v.path?.let { p -> toAbsoluteAssetUrl(base, p) }) },
                            tabletLarge = r.tabletLarge?.let { v ->
                                v.copy(path = v.path?.let { p -> toAbsoluteAssetUrl(base, p) })
                            },
                        )
                    },
                )

            is Block.SingleChoice -> block.copy(options = block.options.map { rewriteImg(it, base) })
            is Block.MultiChoice -> block.copy(options = block.options.map { rewriteImg(it, base) })
            else -> block
        }

    private fun rewriteImg(option: Option, base: String): Option {
        // An option without artwork is returned unchanged.
        val img = option.content.img ?: return option
        return option.copy(content = option.content.copy(img = img.copy(path = toAbsoluteAssetUrl(base, img.path))))
    }

    /**
     * Effective trigger → filtered actions; built-in resolution is folded into each action's [LifecycleAction.values].
     */
    private fun triggeredActions(slide: Slide, context: Map<String, List<String>>, trigger: ActionTrigger): List<LifecycleAction> {
        // Each action's trigger is decided per slide by effectiveTrigger, so one action list feeds
        // both the OnAnswer and OnVisit channels.
        val forChannel = slide.actions.filter { it.effectiveTrigger(slide) == trigger }
        return resolveActions(forChannel, slide, context)
    }
}
