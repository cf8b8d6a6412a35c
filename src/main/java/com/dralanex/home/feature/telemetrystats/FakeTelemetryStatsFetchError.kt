package com.dralanex.home.feature.telemetrystats

/** Error used to simulate a failed telemetry stats fetch. */
class FakeTelemetryStatsFetchError(message: String) : Exception(message)
