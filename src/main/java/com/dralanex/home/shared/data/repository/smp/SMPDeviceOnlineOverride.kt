/*
 * Chooses whether the device list is real, faked online or faked offline.
 */
package com.dralanex.home.shared.data.repository.smp

enum class SMPDeviceOnlineOverride {
    UseReal,
    FakeOnline,
    FakeOffline
}
