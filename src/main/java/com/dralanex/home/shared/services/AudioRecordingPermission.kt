/*
 * Result of an audio recording permission check; DeviceInfoService never returns DENIED.
 */
package com.dralanex.home.shared.services

enum class AudioRecordingPermission {
    GRANTED,
    DENIED,
    UNKNOWN,
}
