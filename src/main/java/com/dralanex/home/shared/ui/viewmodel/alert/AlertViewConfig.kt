/*
 * Holds the texts, an optional dismiss label and the AlertType for one alert, plus a flag to hide
 * MIDI setup navigation.
 */
package com.dralanex.home.shared.ui.viewmodel.alert

class AlertViewConfig(
    val title: String,
    val message: String,
    val buttonText: String,
    val dismissButtonText: String? = null,
    val type: AlertType,
    val hideMidiSetupNavigation: Boolean = false,
) {
    companion object {
        /**
         * Empty texts, OpenSettings type and no dismiss button.
         */
        fun initial() = AlertViewConfig(
            title = "",
            message = "",
            buttonText = "",
            type = AlertType.OpenSettings,
        )
    }
}
