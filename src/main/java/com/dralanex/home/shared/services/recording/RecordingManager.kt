package com.dralanex.home.shared.services.recording

/**
 * The app's single entry point for trainer recordings (one instance, bound in Modules.common).
 */
interface RecordingManager
