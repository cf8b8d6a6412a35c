/*
 * Builds a HostTrainerTracker for each lesson step, giving every tracker this factory's own host
 * interface and coroutine scope.
 */
package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.services.host.HostInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent

/**
 * The default scope is made once per factory on Dispatchers.Default, so all trackers from one
 * factory share it.
 */
internal class HostTrainerTrackerFactory(
    private val hostInterface: HostInterface,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : TrainerTrackerFactory, KoinComponent {
    override fun createTrainerTracker(
        lessonStep: LessonStep
    ): TrainerTracker = HostTrainerTracker(
        lessonStep = lessonStep,
        hostInterface = hostInterface,
        coroutineScope = coroutineScope,
    )
}
