/*
 * Adapts content loaded through FreddieContentRepository into the entity types that
 * ContentRepository exposes, converting each payload model with its toContent extension. Every
 * query reloads from the Freddie repository and works on the result in memory by filtering,
 * searching or flattening it, so no state is kept here beyond the two injected repositories. A
 * load failure is returned as the failed Result at once, before any lookup runs. Lesson, song and
 * step lookups receive their course or lesson ids from map keys or payload fields, because the
 * models themselves are converted with those ids passed in. clearCache only forwards to the
 * Freddie repository.
 */
package com.dralanex.home.shared.data.repository.content.memory

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfigRepository
import com.dralanex.home.shared.data.repository.freddie.FreddieContentRepository
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.entity.SongInfo
import com.dralanex.home.shared.util.errors.CoursesException
import com.dralanex.home.shared.util.errors.LessonStepsException
import com.dralanex.home.shared.util.errors.LessonsException
import com.dralanex.home.shared.util.errors.SongsException

/**
 * Reads course, lesson and song data from freddieContentRepository; contentConfigRepository is
 * read only to choose which song courses getAllSongLessons includes.
 */
class MemoryContentRepository(
    private val freddieContentRepository: FreddieContentRepository,
    private val contentConfigRepository: ContentConfigRepository
) : ContentRepository {

    // Courses

    override suspend fun getAllCourses(): Result<List<Course>> =
        freddieContentRepository.loadAllCourses().map { allCourses ->
            allCourses.map { payload: ContentModel.Course -> payload.toContent() }
        }

    /**
     * Searches the full course list by id instead of loading a single course; find returns the
     * first match if ids repeat.
     */
    override suspend fun getCourse(courseId: Int): Result<Course> {
        val allCourses = freddieContentRepository.loadAllCourses().getOrElse { e ->
            return Result.failure(e)
        }
        val course = allCourses.find { payload -> payload.id == courseId }
            ?: return Result.failure(
                CoursesException(
                    identifier = CoursesException.Identifier.NO_COURSE_WITH_ID,
                    courseId = courseId
                )
            )
        return Result.success(course.toContent())
    }

    /**
     * Both loads must succeed before anything is built. If either value is null the result is an
     * empty list, not a failure. Lessons come out in the order of songCourseIds; with ids [3, 7],
     * every lesson of collection "3" comes before those of "7".
     */
    override suspend fun getAllSongLessons(): Result<List<Lesson>> {
        val collections = freddieContentRepository.loadCollection().getOrElse { e ->
            return Result.failure(e)
        }
        val contentConfig = contentConfigRepository.loadContentConfiguration().getOrElse { e ->
            return Result.failure(e)
        }

        // Collections are keyed by the course id as a string, so each configured Int id is looked
        // up through toString.
        if (collections == null || contentConfig == null) return Result.success(emptyList())
        // A configured song course missing from the collection is thrown, not returned as a failure
        return Result.success(
            contentConfig.songCourseIds.map { songCourseId ->
                val collection = collections[songCourseId.toString()]
                    ?: throw SongsException(courseId = songCourseId)
                songCourseId to collection
            }.flatMap { (courseId, collection) ->
                collection.lessons.map { model -> model.toContent(courseId = courseId) }
            }
        )
    }

    /**
     * Picks the collection whose string key equals the course id, then tags each of its lessons
     * with the requested courseId.
     */
    override suspend fun getLessons(courseId: Int): Result<List<Lesson>> {
        val collections = freddieContentRepository.loadCollection().getOrElse { e ->
            return Result.failure(e)
        }
        val matchingCourses = collections
            .filterKeys { key -> key == courseId.toString() }
        if (matchingCourses.size > 1) {
            return Result.failure(
                CoursesException(
                    identifier = CoursesException.Identifier.TOO_MANY_COURSES_FOR_ID,
                    courseId = courseId
                )
            )
        }
        if (matchingCourses.isEmpty()) {
            return Result.failure(
                CoursesException(
                    identifier = CoursesException.Identifier.NO_COURSE_WITH_ID,
                    courseId = courseId
                )
            )
        }
        return Result.success(
            matchingCourses.flatMap { (_, collection) ->
                collection.lessons.map { model -> model.toContent(courseId = courseId) }
            }
        )
    }

    /**
     * Scans every collection's lessons in map iteration order, and the first lesson with a
     * matching id wins. A lesson returned from here knows its course only from the key of the
     * collection it was found in.
     */
    override suspend fun getLesson(lessonId: Int): Result<Lesson> {
        val collections = freddieContentRepository.loadCollection().getOrElse { e ->
            return Result.failure(e)
        }
        for ((key, collection) in collections) {
            // toInt throws NumberFormatException if a collection key is not a decimal integer, and
            // that exception is thrown instead of being returned as a failure.
            val courseId = key.toInt()
            for (model in collection.lessons) {
                if (model.id == lessonId) {
                    return Result.success(model.toContent(courseId = courseId))
                }
            }
        }
        return Result.failure(
            LessonsException(
                identifier = LessonsException.Identifier.NO_LESSON_WITH_ID,
                lessonId = lessonId
            )
        )
    }

    /**
     * Converts the payload's song info once and gives that same SongInfo to every step. Each step
     * also gets the payload's courseId and nextLessonId, so all steps of one lesson point to the
     * same next lesson.
     */
    override suspend fun getLessonSteps(lessonId: Int): Result<List<LessonStep>> {
        return freddieContentRepository.loadLessonSteps(lessonId = lessonId).map { payload ->
            val song: SongInfo? = payload.songInfo?.toContent()
            payload.lessonSteps.map { model ->
                model.toContent(
                    courseId = payload.courseId,
                    songInfo = song,
                    nextLessonId = payload.nextLessonId
                )
            }
        }
    }

    /**
     * Reloads and converts every step of the lesson through getLessonSteps, then keeps the first
     * step whose id matches.
     */
    override suspend fun getLessonStep(lessonId: Int, lessonStepId: Int): Result<LessonStep> {
        val lessonSteps = getLessonSteps(lessonId = lessonId).getOrElse { e ->
            return Result.failure(e)
        }
        val step = lessonSteps.find { step -> step.id == lessonStepId }
            ?: return Result.failure(
                LessonStepsException(
                    identifier = LessonStepsException.Identifier.NO_LESSON_STEP_WITH_ID,
                    lessonStepId = lessonStepId,
                )
            )
        return Result.success(step)
    }

    /**
     * The songs map is keyed by lesson id as a string; for example the key "42" becomes lessonId
     * 42 on the resulting Song.
     */
    override suspend fun getAllSongs(): Result<List<Song>> =
        freddieContentRepository.loadSongs().map { songs ->
            songs.map { entry -> entry.value.toContent(lessonId = entry.key.toInt()) }
        }

    override suspend fun getCategories(): Result<List<SongCategory>> =
        freddieContentRepository.loadCategories().map { categories ->
            categories.map { model -> model.toContent() }
        }

    /**
     * The colour index is the collection's position modulo 10, so collection 13 takes
     * backgroundColors[3].
     */
    override suspend fun getCollections(): Result<List<SongCollection>> =
        freddieContentRepository.loadSongCollections().map { collection ->
            val backgroundColors = collection.backgroundColors
            // Background colours repeat every ten collections
            collection.collections.mapIndexed { index, model ->
                model.toContent(backgroundColor = backgroundColors[index % 10])
            }
        }

    override fun clearCache() {
        freddieContentRepository.clearCache()
    }

}
