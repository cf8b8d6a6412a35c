package com.dralanex.home.shared.util.appConfiguration

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService

class AppConfiguration {

    class AlertView(
        deviceInfoService: BreakpointsDeviceInfoService
    ) {

        /**
         * These values are read from the device division once, when the object is built, and are
         * not updated if the division changes later.
         */
        val titleFontSize =
            deviceInfoService.getDeviceDivision().whenDevice(18f, 20f)
        val textFontSize =
            deviceInfoService.getDeviceDivision().whenDevice(16f, 18f)
        val textColor =
            "#103133"
        /**
         * Dialog width as a share of the screen: 0.6 on phones, 0.4 on tablets.
         */
        val widthFillRatio =
            deviceInfoService.getDeviceDivision().whenDevice(0.6f, 0.4f)
    }

    class LessonAssessmentView(
        private val deviceInfoService: BreakpointsDeviceInfoService
    ) {

        val textColor =
            "#103133"
        val titleFontSize =
            28f
        val subtitleFontSize =
            18f
        val verticalSpacing =
            10f
        val horizontalSpacing =
            20f
        val titleBlockBottomPadding =
            258f
        /**
         * Unlike the vals, this asks the device service again on every call: 50 on phones, 100 on
         * tablets.
         */
        fun getContentPadding() : Float {
            return deviceInfoService.getDeviceDivision().whenDevice(50f, 100f)
        }
        val answerWidth =
            185f
        val answerHeight =
            187f
        val answerTextHeight =
            53f
        val answerTextFontSize =
            18f
        val answerTextBackground =
            "#E27B4B"
        val answerBackground =
            "#FFFFFF"
        /**
         * The when must cover every answer type, so a new LessonAssessmentAnswer will not compile
         * until it has an icon name here.
         */
        fun answerImage(type: LessonAssessmentAnswer) : String {
            return when(type) {
                LessonAssessmentAnswer.NOT_GREAT -> "icon-emoji-not-great"
                LessonAssessmentAnswer.GOOD -> "icon-emoji-good"
                LessonAssessmentAnswer.EXCELLENT -> "icon-emoji-excellent"
            }
        }
    }

    /**
     * The side tab bar. Its bump (the rounded bulge on the content side) is 20 wide on every
     * device, which the song pages add to their start padding.
     */
    class TabBarView(
        @Suppress("unused") deviceInfoService: BreakpointsDeviceInfoService
    ) {
        val bumpSize = 20f
    }

    /**
     * Colour and icon of each learner level, the same ones the design system's level tags use:
     * emerald for beginner, yellow for intermediate, blue for advanced.
     */
    class Level {
        fun color(level: UserLevel): String = when (level) {
            UserLevel.BEGINNER -> "#7FDFA4"
            UserLevel.INTERMEDIATE -> "#F4C184"
            UserLevel.ADVANCED -> "#7FD5E2"
        }

        fun icon(level: UserLevel): String = when (level) {
            UserLevel.BEGINNER -> "icon_level_beginner"
            UserLevel.INTERMEDIATE -> "icon_level_intermediate"
            UserLevel.ADVANCED -> "icon_level_advanced"
        }
    }
}
