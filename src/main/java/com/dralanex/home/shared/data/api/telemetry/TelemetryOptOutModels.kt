package com.dralanex.home.shared.data.api.telemetry

// Service name used for the telemetry opt-out.
const val TELEMETRY_SERVICE_NAME = "Piano-report"
