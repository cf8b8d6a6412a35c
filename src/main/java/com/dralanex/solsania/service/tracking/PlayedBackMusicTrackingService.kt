/*
 * Contract whose setters and playback start/stop calls supply the context, with publish() as a
 * separate step. playbackStarted may omit its time.
 */
package com.dralanex.solsania.service.tracking

interface PlayedBackMusicTrackingService {
    fun setSongId(songId: Int)

    fun setTaskId(taskId: String)

    fun setTemplate(template: String)

    fun setLessonStepName(lessonStepName: String)

    fun setIsActivated(isActive: Boolean)

    fun playbackStarted(time: Double? = null)

    fun playbackStopped()

    fun publish()
}
