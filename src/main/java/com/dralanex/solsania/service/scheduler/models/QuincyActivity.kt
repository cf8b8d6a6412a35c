/*
 * Holds one activity read by Jackson from JSON, where "src" supplies the name and unknown keys are
 * ignored.
 */
package com.dralanex.solsania.service.scheduler.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuincyActivity(
        @JsonProperty("src") val name: String,
        @JsonProperty("type") val type: ActivityType,
        @JsonProperty("licenseTracking") val licenseTrackingInfo: YAMLModel.LicenseTracking? = null
) {
    /**
     * Not read from the JSON and set afterwards. The default "" skips the setter, so it has no
     * trailing slash until a value is assigned.
     */
    var directory: String = ""
        /** Normalize directory always to end with slash */
        set(value) {
            field = value.withTrailingSlash()
        }

    enum class ActivityType {
        flyer,
        video,
        explainer,
        multiline;
    }
}
