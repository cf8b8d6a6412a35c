/*
 * Outcomes of push permission checks; the Android implementation never returns Denied.
 */
package com.dralanex.home.shared.services.permission

enum class PushPermissionStatus { NotDetermined, Granted, Denied }
