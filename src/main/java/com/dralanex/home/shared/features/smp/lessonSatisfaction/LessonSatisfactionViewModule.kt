/*
 * Registers a Koin factory that builds a new LessonSatisfactionViewModel on every request, taking
 * shared services from the container and lessonId and onOutput as runtime parameters. The Scope
 * extension passes those two in the order the factory destructures them.
 */
package com.dralanex.home.shared.features.smp.lessonSatisfaction

import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createLessonSatisfactionModule() =
    module {
        factory { (lessonId: Int, onOutput: (LessonSatisfactionViewOutput) -> Unit) ->
            LessonSatisfactionViewModel(
                lessonId = lessonId,
                submitLessonAssessment = get(),
                hostInterface = get(),
                trackingViewLifecycleEvents = get(),
                sharedRes = get(),
                onOutput = onOutput,
            )
        }
    }

fun Scope.createLessonSatisfactionViewModel(
    lessonId: Int,
    onOutput: (LessonSatisfactionViewOutput) -> Unit,
): LessonSatisfactionViewModel {
    return get<LessonSatisfactionViewModel> { parametersOf(lessonId, onOutput) }
}
