package com.dralanex.home.shared.util.appConfiguration

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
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
}
