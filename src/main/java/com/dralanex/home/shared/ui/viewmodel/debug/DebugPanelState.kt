package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.entity.ProfileLevel
import com.dralanex.home.shared.entity.ProfilePreferences

/**
 * Nulls become empty strings. The reverse mapping turns blank or unparsable text back into null.
 */
fun ProfilePreferences.asEditablePreferences(): ProfilePreferencesState.EditablePreferences =
  ProfilePreferencesState.EditablePreferences(
    level = level?.toString().orEmpty(),
    preferredStyle = preferredStyle.orEmpty(),
    initialLessonId = initialLessonId?.toString().orEmpty(),
    initialCourseId = initialCourseId?.toString().orEmpty(),
  )

fun ProfilePreferencesState.EditablePreferences.asProfilePreferences(): ProfilePreferences =
  ProfilePreferences(
    level = when (level.lowercase().trim()) {
      "none" -> ProfileLevel.NONE
      "basic" -> ProfileLevel.BASIC
      "intermediate" -> ProfileLevel.INTERMEDIATE
      "advanced" -> ProfileLevel.ADVANCED
      else -> null
    },
    preferredStyle = preferredStyle.ifBlank { null },
    initialLessonId = initialLessonId.toIntOrNull(),
    initialCourseId = initialCourseId.toIntOrNull(),
  )
