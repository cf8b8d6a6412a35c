package com.dralanex.home.shared.services

// Smallest screen side:
// mobile (phone) < 340dp
// mobile (large phone) >= 340dp <= 560dp
// tablet >= 561dp <= 800dp
// tablet (large) >= 801dp
enum class DeviceDivision {
    /**
     * Declared from smallest to largest shortest side.
     */
    MOBILE,
    MOBILE_L,
    TABLET,
    TABLET_L
}
