package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.features.questionnaire.model.ActionTrigger
import com.dralanex.home.shared.features.questionnaire.model.Slide
import com.dralanex.home.shared.features.questionnaire.model.SlideAction

private val VALUE_TEMPLATE = "\$value"

/**
 * Resolves the actions registered for the cursor's [slide] against the cursor's
 * [context]. Returns a flat list of [LifecycleAction] descriptors the executor
 * will run.
 *
 * @param actions the slide's `actions` array.
 * @param context the cursor's current context.
 */
fun resolveActions(
    actions: List<SlideAction>,
    slide: Slide,
    context: Map<String, List<String>>,
): List<LifecycleAction> {
    val selection = OptionSelection.of(slide, context)

    return actions.mapNotNull { resolve(it, selection) }
}

private fun resolve(
    action: SlideAction,
    selection: OptionSelection,
): LifecycleAction? =
    when (action) {
        is SlideAction.Track -> LifecycleAction.Track(action.event, selection.mergeProperties(action.properties))

        is SlideAction.SuperProperties -> LifecycleAction.SuperProperties(selection.pickProperties(action.keys))

        is SlideAction.RequestPrompt -> PromptKind.fromWire(action.prompt)?.let(LifecycleAction::RequestPrompt)

        is SlideAction.SetContext -> LifecycleAction.SetContext(action.key, action.value)
    }

/**
 * Resolves the trigger for an action with the slide-type default applied.
 */
fun SlideAction.effectiveTrigger(slide: Slide): ActionTrigger = trigger ?: if (slide.answerKey != null) ActionTrigger.OnAnswer else ActionTrigger.OnVisit

/**
 * Returns a context map with [actions]'s SetContext deltas applied.
 */
fun applyValueMutations(
    context: Map<String, List<String>>,
    actions: List<LifecycleAction>,
): Map<String, List<String>> {
    var next = context

    for (action in actions) {
        if (action is LifecycleAction.SetContext) {
            next = next + (action.key to listOf(action.value))
        }
    }

    return next
}
