/*
 * Gives each lazy list item a null content type after indexing items, which throws for an index
 * out of range.
 */
package com.dralanex.home.view.stepList

import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData

internal class StepListItemContentType(
    private val items: List<LessonStepViewData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
