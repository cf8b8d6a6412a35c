/*
 * Records progress events for activities and tasks, covering scheduling, loops, video steps and
 * completion with a score and mistake flags, and reset clears the recorded state.
 */
package com.dralanex.solsania.service.activity.progress

interface ActivityProgressWriter {
    fun setActivityScheduled(id: String, directory: String, template: String?)
    fun setTaskScheduled(segmentId: String, successThreshold: Double)
    fun setTaskLooped(segmentId: String, successThreshold: Double)
    fun setVideoStepCompleted()
    fun setTaskCompleted(
        segmentId: String,
        success: Boolean,
        score: Double,
        playingMistakes: Map<ActivityProgressModel.PlayingMistake, Boolean>,
        metadata: Map<String, Any>? = null
    )
    fun setActivityCompleted(id: String, metadata: Map<String, Any>? = null)
    fun reset()
}
