/*
 * Holds a single stored composable lambda that renders LessonAssessmentView with a fixed subtitle,
 * a no-op callback, a configuration built from deviceInfoService, the MOBILE device division and
 * sharedRes.
 */
package com.dralanex.home.view.lessonAssessment

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.view.service.compositionlocal.deviceInfoService
import com.dralanex.home.view.service.compositionlocal.sharedRes

/**
 * Provider utility for [LessonAssessmentView] lambdas.
 * */
object `ComposableSingletons$LessonAssessmentViewKt` {
    /**
     * The AppConfiguration.LessonAssessmentView constructor call sits inside the lambda body, so
     * each composition of this lambda builds a new configuration.
     */
    internal val `lambda$_1177789923`: @Composable () -> Unit = {
        LessonAssessmentView(
            "subtitle",
            {},
            AppConfiguration.LessonAssessmentView(
                deviceInfoService
            ),
            DeviceDivision.MOBILE,
            sharedRes,
        )
    }
}
