/*
 * Keeps the set of completed survey ids in memory, backed by a JSON file that is read once at
 * construction and rewritten on every completion. Queries check the in-memory state. Marking a
 * survey adds its id, persists the whole state, then publishes the new set to the flow. A missing,
 * unreadable or undecodable file yields an empty state, and failed writes are only logged, so
 * memory can run ahead of disk.
 */
package com.dralanex.home.shared.data.repository.survey

import com.dralanex.home.shared.services.FileIO
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class FileInAppSurveyCompletionRepository(
    private val fileIO: FileIO,
    private val json: Json
) : InAppSurveyCompletionRepository {

    private val resourceName = "survey_completion_state.json"

    private var state: SurveyCompletionState = loadFromFile()

    private val _completedSurveyIds = MutableStateFlow(state.completedSurveyIds)
    override val completedSurveyIds: StateFlow<Set<String>> = _completedSurveyIds.asStateFlow()

    override fun isSurveyCompleted(surveyId: String): Boolean =
        surveyId in state.completedSurveyIds

    override fun markSurveyCompleted(surveyId: String) {
        // Adding an id that is already present gives an equal set, so repeated calls rewrite the
        // file but change nothing.
        state = state.copy(completedSurveyIds = state.completedSurveyIds + surveyId)
        writeToFile()
        // Published even when the write failed; an equal set causes no new emission.
        _completedSurveyIds.value = state.completedSurveyIds
    }

    private fun loadFromFile(): SurveyCompletionState {
        return try {
            if (!fileIO.fileExists(resourceName)) {
                Log.i(
                    "InAppSurveyCompletionRepository:loadFromFile",
                    "Survey completion state file not found, creating new state"
                )
                return SurveyCompletionState()
            }
            val content = fileIO.read(resourceName).decodeToString()
            json.decodeFromString<SurveyCompletionState>(content)
        } catch (e: Exception) {
            Log.e(e)
            SurveyCompletionState()
        }
    }

    private fun writeToFile() {
        try {
            val wrote = fileIO.write(json.encodeToString(state).toByteArray(), resourceName)
            if (!wrote) {
                Log.e(Exception("Error writing survey completion state to file $resourceName"))
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }
}
