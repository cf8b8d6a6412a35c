/*
 * Adapts a key function taking both index and item into the lazy list's index-only key lambda by
 * looking the item up in items.
 */
package com.dralanex.home.view.stepList

import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData

internal class StepListItemKey(
    private val key: (
        index: Int,
        item: LessonStepViewData,
    ) -> Any,
    private val items: List<LessonStepViewData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(index, items[index])
}
