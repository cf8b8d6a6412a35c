/*
 * Builds fixed sample entities, view resources and view states for the home, lessons, lesson
 * steps, courses and song screens. Small builders such as course, createLessonProgress and
 * createCourseProgress feed the larger composites, so homeViewResource,
 * createLessonListViewResourceData and the view-state factories nest one another's output. Most
 * list factories take ids from a 1-based range position and embed that id in their texts, so items
 * differ only by index. Song maps are keyed by lessonId through associateBy. The object keeps no
 * mutable state, so calls can run in any order and each call constructs new instances.
 */
package com.dralanex.home.shared.util

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.api.content.toSubLevel
import com.dralanex.home.shared.data.repository.contentConfig.ContentConfig
import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignment
import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignmentConfig
import com.dralanex.home.shared.data.repository.contentConfig.LevelConfig
import com.dralanex.home.shared.data.repository.contentConfig.LevelCourseAlignmentConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSectionConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSections
import com.dralanex.home.shared.domain.useCase.content.model.HomeViewResource
import com.dralanex.home.shared.domain.useCase.content.model.LessonListViewResource
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewData
import com.dralanex.home.shared.domain.useCase.content.model.LessonStepViewResource
import com.dralanex.home.shared.domain.useCase.content.model.LessonViewData
import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongCategoryViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionDetailViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongCollectionViewData
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.domain.useCase.content.songs.EMPTY_SEARCH_CATEGORY_ID
import com.dralanex.home.shared.domain.useCase.content.songs.RECOMMENDED_CATEGORY_ID
import com.dralanex.home.shared.domain.useCase.learnerJourney.SongLessonListViewData
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.HandInfo
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.ProfileLevel
import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.entity.SongInfo
import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress
import com.dralanex.home.shared.ui.viewmodel.courses.CoursesViewState
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.LessonStepsViewState
import com.dralanex.home.shared.ui.viewmodel.lessons.LessonsViewState
import kotlin.time.Instant

/**
 * Members are plain functions over constructor calls; the only fields are the two immutable
 * strings below, so nothing carries over from one call to the next.
 */
object TestModelFactory {

    /**
     * Only homeViewResourceWithLongText uses these two strings, swapping them into the course
     * built by homeViewResource; every other builder keeps the short "Course N" texts.
     */
    val LONG_COURSE_TITLE = "Classical Piano Mastery"
    val LONG_COURSE_DESCRIPTION =
        "Learn to read sheet music, play confidently with both hands, and build a steady sense of rhythm as you work through carefully sequenced pieces. This course covers scales, chords, dynamics, and expressive phrasing, with plenty of hands-on practice so every concept sticks before you move on to the next milestone in your journey."


    /**
     * Composes course index 1 at the given level, STARTED course progress at 0.75 and the five
     * default lessons from createLessonViewData, each CURRENT at 0.75. focusLessonId is passed
     * through unchanged, and highlightNextCourseButton is false for every call.
     */
    fun homeViewResource(
        level: UserLevel,
        focusLessonId: Int?,
        recentlyPlayedSongs: List<RecentlyPlayedSongViewData> = emptyList()
    ) =
        HomeViewResource(
            currentCourse = course(level = level),
            courseProgress = createCourseProgress(
                state = LearnerProgressState.STARTED,
                progress = 0.75f
            ),
            lessonsViewData = createLessonViewData(),
            focusLessonId = focusLessonId,
            recentlyPlayedSongs = recentlyPlayedSongs,
            highlightNextCourseButton = false,
        )

    /**
     * All three parameters have defaults here, unlike homeViewResource, so a call with no
     * arguments yields a BEGINNER resource with no focus lesson and no recently played songs.
     */
    fun homeViewResourceWithLongText(
        level: UserLevel = UserLevel.BEGINNER,
        focusLessonId: Int? = null,
        recentlyPlayedSongs: List<RecentlyPlayedSongViewData> = emptyList()
    ): HomeViewResource {
        // Building the base first keeps every other field identical to homeViewResource, so the
        // two resources differ only in the course texts.
        val base = homeViewResource(
            level = level,
            focusLessonId = focusLessonId,
            recentlyPlayedSongs = recentlyPlayedSongs
        )
        // copy keeps id 1, the picture URLs, level and subLevel of course 1 and replaces just name
        // and description.
        val longCourse = base.currentCourse.copy(
            name = LONG_COURSE_TITLE,
            description = LONG_COURSE_DESCRIPTION
        )
        // Only currentCourse is replaced; lessons, progress, focus and recent songs stay as
        // homeViewResource built them.
        return base.copy(currentCourse = longCourse)
    }

    // A single course in a row is centered; otherwise the first is aligned top and the rest bottom.
    private fun mapIdsToCourses(ids: List<List<Int>>): List<List<AlignedCourseConfig>> =
        ids.map { row ->
            row.map { id ->
                AlignedCourseConfig(
                    course = course(id),
                    alignment = if (row.size == 1) CourseAlignment.CENTER else if (row.indexOf(
                            id
                        ) == 0
                    ) CourseAlignment.TOP else CourseAlignment.BOTTOM,
                    learnerProgress = createCourseProgress()
                )
            }
        }



    /**
     * The index is embedded in every string field, so courses built with different indexes never
     * compare equal.
     */
    fun course(
        index: Int = 1,
        level: UserLevel = UserLevel.BEGINNER,
        subLevel: ContentLevel = ContentLevel.Beginner.All
    ) =
        Course(
            id = index,
            name = "Course $index",
            description = "Super Course $index",
            pictureUrl = "Picture URL $index",
            heroImageUrl = "Hero Picture URL $index",
            level = level,
            subLevel = subLevel
        )

    /**
     * Unlike course, lesson has no default index or course id. When subLevel is null, the
     * sub-level is derived from level through toSubLevel, so passing level alone and passing level
     * with its own toSubLevel() give the same sub-level.
     */
    fun lesson(
        index: Int,
        courseId: Int,
        isFree: Boolean = true,
        isNew: Boolean = false,
        songInfo: SongInfo? = null,
        level: UserLevel = UserLevel.BEGINNER,
        subLevel: ContentLevel? = null,
        stepIds: List<Int> = listOf()
    ) =
        Lesson(
            id = index,
            courseId = courseId,
            name = "Lesson $index",
            description = "Super Lesson $index",
            songInfo = songInfo,
            isFree = isFree,
            level = level,
            pictureUrl = "Picture URL $index",
            heroImageUrl = "Hero Picture URL $index",
            songImageUrl = "Song Picture URL $index",
            hqSongImageUrl = "HQ Picture URL $index",
            subLevel = subLevel ?: level.toSubLevel(),
            isNew = isNew,
            stepIds = stepIds
        )

    /**
     * stepNumber is always 1, whatever the index. quincyPath joins course and lesson ids as
     * "courseId/lessonId", so courseId 3 and lessonId 2 give "3/2".
     */
    fun step(
        index: Int,
        courseId: Int,
        lessonId: Int,
        muteAudio: Boolean = false,
        stepType: StepType = StepType.PLAY_IN_TIME
    ) = LessonStep(
        id = index,
        stepNumber = 1,
        lessonId = lessonId,
        courseId = courseId,
        name = "Step $index",
        stepType = stepType,
        description = "Super Step $index",
        handInfo = null,
        songInfo = SongInfo(
            id = 666,
            name = "name of the song",
            slug = "slug of the song",
            legalStatus = "license of the song",
            artist = "artist"
        ),
        muteAudio = muteAudio,
        quincyPath = "$courseId/$lessonId"
    )

    /**
     * Yields eight steps, an inline lesson with id 1 whose sub-level follows level, and a course
     * with id 0 named "backButtonTitle". nextLessonId 5 and lessonIndex 1 are fixed, so only level
     * and the three flags vary between calls.
     */
    fun createLessonStepViewResource(
        level: UserLevel,
        highlightNextButton: Boolean = false,
        isFavorite: Boolean = false,
        isSong: Boolean = false
    ): LessonStepViewResource {
        // Every step keeps stepNumber 1 and state NONE; only id, type, hand and texts vary with
        // the position 1 to 8.
        val lessonSteps = (1..8).map { numberOfStep ->
            LessonStepViewData(
                LessonStep(
                    id = numberOfStep,
                    stepNumber = 1,
                    lessonId = 2,
                    courseId = 3,
                    quincyPath = "2/3",
                    stepType = when (numberOfStep % 6) {
                        // Step type cycles with period 6, so steps 1 and 7 both get VIDEO.
                        1 -> StepType.VIDEO
                        // Steps 2 and 8 both get DIDACTIC_TOPIC.
                        2 -> StepType.DIDACTIC_TOPIC
                        // Steps 3, 4 and 5 each appear once, as LEARN_THE_KEYS, FULL_SCORE and
                        // PLAY_WITH_THE_BAND, because the repeats at 9 to 11 lie outside 1..8.
                        // Step 6 leaves remainder 0 and falls to PLAY_IN_TIME.
                        3 -> StepType.LEARN_THE_KEYS
                        4 -> StepType.FULL_SCORE
                        5 -> StepType.PLAY_WITH_THE_BAND
                        else -> StepType.PLAY_IN_TIME
                    },
                    name = "Name of LessonStep no. $numberOfStep",
                    description = "Description of LessonStep no. $numberOfStep",
                    songInfo = SongInfo(
                        id = 666,
                        name = "name of the song",
                        slug = "slug of the song",
                        legalStatus = "license of the song",
                        artist = "artist"
                    ),
                    handInfo = when (numberOfStep % 3) {
                        // Hand cycles with period 3: steps 1, 4 and 7 are LEFT, steps 2, 5 and 8
                        // are BOTH, and steps 3 and 6, with remainder 0, fall to RIGHT.
                        1 -> HandInfo.LEFT
                        2 -> HandInfo.BOTH
                        else -> HandInfo.RIGHT
                    }
                ),
                state = LearnerProgressState.NONE
            )
        }
        // The lesson and course here are built inline instead of through lesson and course, so
        // their texts do not follow the "Lesson N" and "Course N" patterns. The Lesson call leaves
        // out isFree, level and the image URLs, so those take the constructor's defaults.
        return LessonStepViewResource(
            lessonStepList = lessonSteps,
            lesson = Lesson(
                id = 1,
                courseId = 0,
                name = "Lesson name",
                description = "Lesson description",
                subLevel = level.toSubLevel(),
                stepIds = emptyList()
            ),
            isSong = isSong,
            course = Course(
                id = 0,
                name = "backButtonTitle",
                description = "",
                pictureUrl = "",
                heroImageUrl = "",
                level = level,
                subLevel = ContentLevel.Beginner.All
            ),
            nextLessonId = 5,
            highlightNextButton = highlightNextButton,
            level = level,
            lessonIndex = 1,
            isFavorite = isFavorite,
        )
    }

    /**
     * isSong is passed through to the step resource. backButtonTitle is separate
     * from the course name "backButtonTitle" set inside the resource.
     */
    fun createLessonStepsViewState(
        level: UserLevel,
        highlightNextButton: Boolean = false,
        isFavorite: Boolean = false,
        isSong: Boolean = false,
        backButtonTitle: String = ""
    ): LessonStepsViewState {
        // Arguments go by position, so their order must match createLessonStepViewResource's
        // parameters level, highlightNextButton, isFavorite, isSong. Swapping two of the Booleans
        // would still compile but would set the wrong flag.
        return LessonStepsViewState(
            createLessonStepViewResource(level, highlightNextButton, isFavorite, isSong),
            isLoading = false,
            error = null,
            backButtonTitle = backButtonTitle
        )
    }

    /**
     * This is identical to createLessonStepsViewState with isSong forced to true.
     */
    fun createSongLessonStepsViewState(
        level: UserLevel,
        highlightNextButton: Boolean = false,
        isFavorite: Boolean = false,
        backButtonTitle: String = ""
    ): LessonStepsViewState {
        // The literal true sits in the fourth position, the isSong slot; the other flags keep the
        // same positional order as in createLessonStepsViewState.
        return LessonStepsViewState(
            createLessonStepViewResource(level, highlightNextButton, isFavorite, true),
            isLoading = false,
            error = null,
            backButtonTitle = backButtonTitle
        )
    }

    /**
     * Lesson ids and course ids both equal the position, so numberOfLessons = 3 gives lessons 1, 2
     * and 3 in courses 1, 2 and 3, each CURRENT at 0.75. A count of 0 or below gives an empty
     * list. isAccessible mirrors isFree, so isFree = false makes every lesson inaccessible.
     */
    fun createLessonViewData(
        isFree: Boolean = true,
        numberOfLessons: Int = 5
    ) =
        (1..numberOfLessons).map { numberOfLesson ->
            LessonViewData(
                lesson = Lesson(
                    id = numberOfLesson,
                    courseId = numberOfLesson,
                    name = "Name of that great Lesson $numberOfLesson",
                    description = "Super Lesson number $numberOfLesson",
                    pictureUrl = "Picture $numberOfLesson",
                    heroImageUrl = "Hero image $numberOfLesson",
                    songImageUrl = "Song image $numberOfLesson",
                    hqSongImageUrl = "hq song image $numberOfLesson",
                    isFree = isFree,
                    songInfo = SongInfo(
                        id = 66,
                        name = "song",
                        slug = "slug",
                        legalStatus = "license",
                        artist = "Artist: $numberOfLesson"
                    ),
                    stepIds = emptyList(),
                    subLevel = ContentLevel.Beginner.All,
                ),
                lessonProgress = createLessonProgress(LearnerProgressState.CURRENT, 0.75f),
                isAccessible = isFree,
            )
        }

    /**
     * Uses the same five default lessons and the same STARTED course progress at 0.75 as
     * homeViewResource. The course, though, is built inline as "Test Course" with id 1 instead of
     * coming from course.
     */
    fun createLessonListViewResourceData(level: UserLevel = UserLevel.BEGINNER) =
        LessonListViewResource(
            lessonList = createLessonViewData(),
            courseProgress = createCourseProgress(
                state = LearnerProgressState.STARTED,
                progress = 0.75f),
            course = Course(
                id = 1,
                name = "Test Course",
                description = "Description of that test course",
                level = level,
                subLevel = ContentLevel.Beginner.All
            ),
            highlightNextCourseButton = false,
        )

    /**
     * Wraps the default lesson list resource in a settled state that is not loading and has no
     * error.
     */
    fun createLessonsTestViewState(level: UserLevel = UserLevel.BEGINNER): LessonsViewState {
        return LessonsViewState(
            lessonListViewResource = createLessonListViewResourceData(level),
            isLoading = false,
            error = null
        )
    }

    /**
     * Course ids 1 to 14 each appear exactly once across the three sections. Following
     * mapIdsToCourses, the beginner rows [1,2], [3] and [4,5] become TOP/BOTTOM, CENTER and
     * TOP/BOTTOM, and the advanced rows [11] and [12] are both CENTER. Every course has default
     * NONE progress at 0 and course's default BEGINNER level, whatever its section.
     */
    fun createCourseTestViewState() = CoursesViewState(
        alignedCourses = AlignedCourseSections(
            beginner = AlignedCourseSectionConfig(
                courses = mapIdsToCourses(
                    listOf(
                        listOf(1, 2),
                        listOf(3),
                        listOf(4, 5)
                    )
                )
            ),
            intermediate = AlignedCourseSectionConfig(
                courses = mapIdsToCourses(
                    listOf(
                        listOf(6, 7),
                        listOf(8),
                        listOf(9, 10)
                    )
                )
            ),
            advanced = AlignedCourseSectionConfig(
                courses = mapIdsToCourses(
                    listOf(
                        listOf(11),
                        listOf(12),
                        listOf(13, 14)
                    )
                )
            )
        ),
        isLoading = false,
        error = null
    )

/**
 * Three steps belong to lesson 1 and one belongs to lesson 2. Only step 3 gets a start time, at
 * epoch second 10; the others keep a default ContentStatus.
 */
fun createLearnerStateSteps() = listOf(
    LearnerJourney.Step(
        id = 1,
        lessonId = 1,
        status = ContentStatus()
    ),
    LearnerJourney.Step(
        id = 2,
        lessonId = 1,
        status = ContentStatus()
    ),
    LearnerJourney.Step(
        id = 3,
        lessonId = 1,
        status = ContentStatus().startedAt(Instant.fromEpochSeconds(10))
    ),
    LearnerJourney.Step(
        id = 4,
        lessonId = 2,
        status = ContentStatus()
    )
)

    /**
     * Step ids run from 1 in list order and every step belongs to lesson 2. For example,
     * [FINISHED, CURRENT, NONE] gives steps 1, 2 and 3: finished at 10, started at 10, and
     * default.
     */
    fun createLearnerStateSongSteps(stepStateList: List<LearnerProgressState>) = stepStateList.mapIndexed { index, state ->
        LearnerJourney.Step(
            id = index + 1,
            lessonId = 2,
            status = when (state) {
                // FINISHED adds only a finish instant; startedAt is not called on this branch.
                LearnerProgressState.FINISHED -> ContentStatus().finishedAt(Instant.fromEpochSeconds(10))
                // STARTED and CURRENT both produce a started status and differ only in the
                // instant, epoch second 1 against 10. NONE and every other state fall to a default
                // ContentStatus.
                LearnerProgressState.STARTED -> ContentStatus().startedAt(Instant.fromEpochSeconds(1))
                LearnerProgressState.CURRENT -> ContentStatus().startedAt(Instant.fromEpochSeconds(10))
                else -> ContentStatus()
            }
        )
    }

    /**
     * Every id becomes a TOP-aligned entry with the same fixed third argument 2, and the input's
     * row nesting is kept, so an empty inner list stays an empty row.
     */
    fun createListCourseAlignmentConfig(list: List<List<Int>>): List<List<CourseAlignmentConfig>> {
        return list.map { levelIds ->
            levelIds.map { id -> CourseAlignmentConfig(id, CourseAlignment.TOP, 2) }
        }
    }

    /**
     * Each level's course alignment defaults to empty when not
     * supplied.
     */
    fun createContentConfigData(
        songCourseIds: List<Int>,
        beginnerCourseAlignment: List<List<CourseAlignmentConfig>> = listOf(),
        intermediateCourseAlignment: List<List<CourseAlignmentConfig>> = listOf(),
        advancedCourseAlignment: List<List<CourseAlignmentConfig>> = listOf()
    ) =
        ContentConfig(
            levelConfig = LevelConfig(
                beginner = LevelCourseAlignmentConfig(
                    courseAlignment = beginnerCourseAlignment
                ),
                intermediate = LevelCourseAlignmentConfig(
                    courseAlignment = intermediateCourseAlignment
                ),
                advanced = LevelCourseAlignmentConfig(
                    courseAlignment = advancedCourseAlignment
                )
            ),
            songCourseIds = songCourseIds
        )

    /**
     * Categories differ only by categoryId. All share the "Classical" texts and the same six
     * highlighted song ids, whatever numberOfSongs is. Each holds songs 1 to numberOfSongs,
     * STARTED at 0.75 and keyed by lessonId. The lessonIds are unique, so the map has exactly
     * numberOfSongs entries.
     */
    fun createCategoryList(numberOfCategories: Int = 5, numberOfSongs: Int = 10, isViewAllVisible: Boolean = false) =
        (1..numberOfCategories).map {
            SongCategoryViewData(
                songCategory = SongCategory(
                    categoryId = it,
                    slug = "classical",
                    name = "Classical",
                    fullName = "Classical",
                    description = "description",
                    tileImage = null,
                    heroImage = null,
                    isHighlighted = false,
                    highlightedSongs = listOf(1, 2, 3, 4, 5, 6),
                    selectedSongs = emptyList()
                ),
                songs = SongLessonListViewData((1..numberOfSongs).map {
                    // The inner it is the song position, not the category id, so every category
                    // holds the same songs.
                    SongViewData(
                        song = Song(
                            songId = it,
                            lessonId = it,
                            courseId = it,
                            name = "Song $it",
                            songSlug = "slug",
                            legalStatus = "status",
                            artist = "Artist $it",
                            level = UserLevel.BEGINNER,
                            tileImage = null,
                            isPremium = false,
                            isNew = false,
                            subLevel = ContentLevel.Beginner.All
                        ),
                        state = createLessonProgress(
                            state = LearnerProgressState.STARTED,
                            progress = 0.75f
                        ),
                        isAccessible = true,
                    )
                }.associateBy { it.song.lessonId }),
                isViewAllVisible = isViewAllVisible
            )
        }

    /**
     * Names embed the id, so id 3 gives "Category 3", while the slug is "classical" for every id.
     */
    fun createSongCategory(
        id: Int = 1
    ) = SongCategory(
        categoryId = id,
        slug = "classical",
        name = "Category $id",
        fullName = "Category $id",
        description = "",
        tileImage = null,
        heroImage = null,
        isHighlighted = false,
        highlightedSongs = listOf(),
        selectedSongs = listOf()
    )

    /**
     * Matches createSongCategory except that isHighlighted is true.
     */
    fun createHighlightedSongCategory(
        id: Int = 1
    ) = SongCategory(
        categoryId = id,
        slug = "classical",
        name = "Category $id",
        fullName = "Category $id",
        description = "",
        tileImage = null,
        heroImage = null,
        isHighlighted = true,
        highlightedSongs = listOf(),
        selectedSongs = listOf()
    )

    /**
     * Takes RECOMMENDED_CATEGORY_ID as its id. Its name and fullName carry different texts, unlike
     * the other category builders, where the two match.
     */
    fun createRecommendedSongCategory() = SongCategory(
        categoryId = RECOMMENDED_CATEGORY_ID,
        slug = "Recommended",
        name = "Category 24",
        fullName = "Recommended",
        description = "",
        tileImage = null,
        heroImage = null,
        isHighlighted = true,
        highlightedSongs = listOf(),
        selectedSongs = listOf()
    )

    /**
     * Takes EMPTY_SEARCH_CATEGORY_ID as its id, is not highlighted, and lists no highlighted or
     * selected songs.
     */
    fun createEmptySearchSongCategory() = SongCategory(
        categoryId = EMPTY_SEARCH_CATEGORY_ID,
        slug = "Explore Alternatives",
        name = "Explore Alternatives",
        fullName = "Explore Alternatives",
        description = "",
        tileImage = null,
        heroImage = null,
        isHighlighted = false,
        highlightedSongs = listOf(),
        selectedSongs = listOf()
    )

    /**
     * Ids run 1 to numberOfCategories, and every category is unhighlighted.
     */
    fun createSongCategoryList(numberOfCategories: Int = 15) =
        (1..numberOfCategories).map { createSongCategory(it) }

    /**
     * Same id range as createSongCategoryList, but each category is built with isHighlighted true.
     */
    fun createHighlightedSongCategoryList(numberOfCategories: Int = 15) =
        (1..numberOfCategories).map { createHighlightedSongCategory(it) }

    /**
     * shortName splits the name across two lines, so id 4 gives "Collection\n4" next to the name
     * "Collection 4".
     */
    fun createSongCollection(id: Int = 1) = SongCollection(
        id = id,
        name = "Collection $id",
        shortName = "Collection\n$id",
        slug = "Slug $id",
        description = "This is a description",
        tileImage = null,
        heroImage = "https://via.placeholder.com/400x200.png?text=Collection+Image+Placeholder",
        selectedSongs = listOf(),
        backgroundColor = "#b87a89"
    )

    /**
     * Collection ids run 1 to numberOfCollections, and each name embeds its id after a newline in
     * shortName.
     */
    fun createSongCollectionList(numberOfCollections: Int = 30) =
        (1..numberOfCollections).map { createSongCollection(it) }

    /**
     * Song ids, lesson ids and course ids all equal the position, 1 to count. A count
     * of 0 gives an empty list.
     */
    fun createSongsList(count: Int = 15, subLevel: ContentLevel = ContentLevel.Beginner.Beginner1) = (1..count).map {
        // level stays BEGINNER for every song; only subLevel follows the parameter.
        Song(
            songId = it,
            lessonId = it,
            courseId = it,
            name = "Song $it",
            songSlug = "slug",
            legalStatus = "status",
            artist = "Artist $it",
            level = UserLevel.BEGINNER,
            tileImage = null,
            isPremium = false,
            isNew = false,
            subLevel = subLevel
        )
    }

    /**
     * With courseId null, each lesson's course id equals its own id. A non-null courseId puts
     * every lesson in that one course, so createLessons(3, 7) gives lessons 1 to 3, all in course
     * 7.
     */
    fun createLessons(count: Int = 15, courseId: Int? = null) = (1..count).map {
        Lesson(
            id = it,
            courseId = courseId ?: it,
            name = "Lesson $it",
            description = "description $it",
            isFree = true,
            level = UserLevel.BEGINNER,
            stepIds = listOf(),
            pictureUrl = "",
            heroImageUrl = "",
            songImageUrl = "",
            hqSongImageUrl = "",
            subLevel = ContentLevel.Beginner.Beginner1,
            isNew = false
        )
    }

    /**
     * The range 0..count includes both ends, so count 3 gives four songs with ids 0 to 3, and
     * count 0 gives one song with id 0. Only a negative count yields an empty list.
     */
    fun createSongsListStartingFromZero(count: Int) = (0..count).map {
        Song(
            songId = it,
            lessonId = it,
            courseId = it,
            name = "Song $it",
            songSlug = "slug",
            legalStatus = "status",
            artist = "Artist $it",
            level = UserLevel.BEGINNER,
            tileImage = null,
            isPremium = false,
            isNew = false,
            subLevel = ContentLevel.Beginner.Beginner1
        )
    }

    /**
     * Collections differ only by id; every one shares the "Piano Favorites" name, slug, short name
     * and background colour.
     */
    fun createCollectionList(numberOfCollections: Int = 10, numberOfSongs: Int = 10): List<SongCollectionViewData> {
        return (1..numberOfCollections).map {
            SongCollectionViewData(
                SongCollection(
                    id = it,
                    name = "Piano Favorites",
                    shortName = "Piano\nFavorites",
                    slug = "piano-favorites",
                    description = "description",
                    tileImage = null,
                    heroImage = null,
                    selectedSongs = listOf(),
                    backgroundColor = "#b87a89"

                )
            )
        }
    }

    /**
     * Each detail pairs a "Piano Favorites" collection with songs 1 to numberOfSongs, STARTED at
     * 0.75 and keyed by lessonId. The inner it is the song position, so every collection gets the
     * same song map.
     */
    fun createCollectionDetailList(numberOfCollections: Int = 10, numberOfSongs: Int = 10): List<SongCollectionDetailViewData> {
        return (1..numberOfCollections).map {
            SongCollectionDetailViewData(
                SongCollection(
                    id = it,
                    name = "Piano Favorites",
                    shortName = "Piano\nFavorites",
                    slug = "piano-favorites",
                    description = "description",
                    tileImage = null,
                    heroImage = null,
                    selectedSongs = listOf(),
                    backgroundColor = "#b87a89"
                ),
                SongLessonListViewData(
                    map = (1..numberOfSongs).map {
                        SongViewData(
                            song = Song(
                                songId = it,
                                lessonId = it,
                                courseId = it,
                                name = "Song $it",
                                songSlug = "slug",
                                legalStatus = "status",
                                artist = "Artist $it",
                                level = UserLevel.BEGINNER,
                                tileImage = null,
                                isPremium = false,
                                isNew = false,
                                subLevel = ContentLevel.Beginner.All
                            ),
                            state = createLessonProgress(
                                    state = LearnerProgressState.STARTED,
                                    progress = 0.75f
                            ),
                            isAccessible = true,
                        )
                    }.associateBy { it.song.lessonId }
                )
            )
        }
    }

    /**
     * The song uses NONE progress at 0, unlike the list factories, which use STARTED at 0.75.
     */
    fun createSongViewData(id: Int = 1) = SongViewData(
        song = Song(
            songId = id,
            lessonId = id,
            courseId = id,
            name = "Song $id",
            songSlug = "slug",
            legalStatus = "status",
            artist = "Artist $id",
            level = UserLevel.BEGINNER,
            tileImage = null,
            isPremium = false,
            isNew = false,
            subLevel = ContentLevel.Beginner.All
        ),
        state = createLessonProgress(LearnerProgressState.NONE, 0f),
        isAccessible = true,
    )

    /**
     * id is fixed at 1, with one highlighted song id and two selected ids. Only name and the
     * nullable formatted name vary, so a null second argument yields a payload with no formatted
     * name.
     */
    fun createSongCategoryPayload(
        name: String,
        nameForamtted: String?
    ) = ContentModel.SongCategoryPayload(
        id = 1,
        slug = "mock-slug",
        name = name,
        nameFormatted = nameForamtted,
        description = "This is a mock description for the song category.",
        tileImage = null,
        heroImage = null,
        highlightedSongs = listOf(1),
        isHighlighted = true,
        selectedSongs = listOf(3, 4)
    )

    /**
     * Both values go by position, so state must come first and progress second, as
     * CourseProgress's constructor expects. With no arguments the result is NONE at 0.
     */
    fun createCourseProgress(
        state: LearnerProgressState = LearnerProgressState.NONE,
        progress: Float = 0f
    ) = CourseProgress(state, progress)

    /**
     * Follows the same positional order as createCourseProgress; the second value is
     * LessonProgress's completion percentage, and the defaults give NONE at 0.
     */
    fun createLessonProgress(
        state: LearnerProgressState = LearnerProgressState.NONE,
        progress: Float = 0f
    ) = LessonProgress(state, progress)


    /**
     * Every entry has course id 0. songId and lessonId both equal the entry's position, 0 to 3. The
     * entries cover NONE, two STARTED at 0.6 and FINISHED at 1; only the first two are accessible.
     */
    fun createRecentlyPlayedSongs() = listOf(
        RecentlyPlayedSongViewData(
            courseId = 0,
            songId = 0,
            lessonId = 0,
            level = UserLevel.BEGINNER,
            pictureUrl = "",
            isAccessible = true,
            progress = createLessonProgress(state = LearnerProgressState.NONE),
            title = "Au Clair De La Lune"
        ),
        RecentlyPlayedSongViewData(
            courseId = 0,
            songId = 1,
            lessonId = 1,
            level = UserLevel.INTERMEDIATE,
            pictureUrl = "",
            progress = createLessonProgress(state = LearnerProgressState.STARTED, progress = 0.6f),
            title = "Espresso",
            isAccessible = true
        ),
        RecentlyPlayedSongViewData(
            courseId = 0,
            songId = 2,
            lessonId = 2,
            level = UserLevel.INTERMEDIATE,
            pictureUrl = "",
            isAccessible = false,
            progress = createLessonProgress(state = LearnerProgressState.STARTED, progress = 0.6f),
            title = "Espresso",
        ),
        RecentlyPlayedSongViewData(
            courseId = 0,
            songId = 3,
            lessonId = 3,
            level = UserLevel.ADVANCED,
            isAccessible = false,
            pictureUrl = "",
            progress = createLessonProgress(state = LearnerProgressState.FINISHED, progress = 1f),
            title = "Air on G String"
        )
    )

    /**
     * The four entries cover CURRENT, NEXT, FINISHED and NONE, with sub-levels rising from
     * Beginner1 to Intermediate2. In every entry isAccessible matches isFree, so the two free
     * lessons are the accessible ones. All share course 0 and the same placeholder description.
     */
    fun createLessonViewDataListForPreview() = listOf(
        // Lesson 1: isFree=true, isNew=true, CurrentLesson
        LessonViewData(
            lesson = Lesson(
                id = 0,
                courseId = 0,
                name = "Ode to Joy & Finger Numbers",
                isNew = true,
                description = "???",
                subLevel = ContentLevel.Beginner.Beginner1,
                isFree = true,
                stepIds = listOf(),
                pictureUrl = "",
                heroImageUrl = "",
                songImageUrl = "",
                hqSongImageUrl = "",
                songInfo = SongInfo(
                    name = "song",
                    slug = "slug",
                    legalStatus = "license",
                    id = 66,
                    artist = "Artist"
                )
            ),
            lessonProgress = LessonProgress(LearnerProgressState.CURRENT, completionPercentage = 0.7f),
            isAccessible = true,
        ),
        // Lesson 2: isFree=false, NextLesson
        LessonViewData(
            lesson = Lesson(
                id = 1,
                courseId = 0,
                isFree = false,
                name = "Key Jam & Note Names",
                description = "???",
                subLevel = ContentLevel.Beginner.Beginner2,
                stepIds = listOf(),
                songInfo = SongInfo(
                    id = 66,
                    name = "song",
                    legalStatus = "license",
                    slug = "slug",
                    artist = "Artist"
                ),
                pictureUrl = "",
                heroImageUrl = "",
                songImageUrl = "",
                hqSongImageUrl = "",
            ),
            lessonProgress = LessonProgress(LearnerProgressState.NEXT, completionPercentage = 0.3f),
            isAccessible = false,
        ),
        // Lesson 3: isFree=false, FinishedLesson
        LessonViewData(
            lesson = Lesson(
                id = 2,
                courseId = 0,
                isFree = false,
                name = "Rock Hard & Note Values",
                description = "???",
                subLevel = ContentLevel.Intermediate.Intermediate2,
                stepIds = listOf(),
                pictureUrl = "",
                heroImageUrl = "",
                songImageUrl = "",
                hqSongImageUrl = "",
                songInfo = SongInfo(
                    id = 66,
                    name = "song",
                    legalStatus = "license",
                    slug = "slug",
                    artist = "Artist"
                )
            ),
            lessonProgress = LessonProgress(LearnerProgressState.FINISHED, completionPercentage = 1.0f),
            isAccessible = false,
        ),
        LessonViewData(
            lesson = Lesson(
                id = 2,
                courseId = 0,
                isFree = true,
                name = "Light My Fire & Treble Clef",
                isNew = true,
                description = "???",
                subLevel = ContentLevel.Intermediate.Intermediate2,
                stepIds = listOf(),
                pictureUrl = "",
                heroImageUrl = "",
                songImageUrl = "",
                hqSongImageUrl = "",
                songInfo = SongInfo(
                    id = 66,
                    name = "song",
                    legalStatus = "license",
                    slug = "slug",
                    artist = "Artist"
                )
            ),
            lessonProgress = LessonProgress(LearnerProgressState.NONE, completionPercentage = 0f),
            isAccessible = true,
        ),
    )

    /**
     * Songs come from createSongsList, so ids run 1 to count at sub-level Beginner1. All of them
     * share STARTED progress at 0.75. The result is keyed by lessonId.
     */
    fun createSongLessonListViewDataForPreview(count: Int = 25) = SongLessonListViewData(
        map = createSongsList(count)
            .map { song ->
                SongViewData(
                    song = song,
                    state = createLessonProgress(
                        state = LearnerProgressState.STARTED,
                        progress = 0.75f
                    ),
                    isAccessible = true,
                )
            }.associateBy { it.song.lessonId }
    )

    /**
     * Every song gets NONE progress at 0. Map keys come from lessonId, so the
     * map can hold fewer entries than the input when lessonIds repeat.
     */
    fun createSongLessonListViewData(songs: List<Song>) = SongLessonListViewData(
        map = songs
            .map { song ->
                SongViewData(
                    song = song,
                    state = createLessonProgress(
                        state = LearnerProgressState.NONE,
                        progress = 0f
                    ),
                    isAccessible = true,
                )
            }.associateBy { it.song.lessonId }
    )

    /**
     * A null lesson or course id falls back to 674 or 29 respectively. preferredStyle is fixed,
     * whatever the level.
     */
    fun createProfilePreferences(
        level: ProfileLevel = ProfileLevel.NONE,
        initialLessonId: Int? = null,
        initialCourseId: Int? = null,
    ) = ProfilePreferences(
        level = level,
        preferredStyle = "default_sublevel_1",
        initialLessonId = initialLessonId ?: ProfilePreferences.DEFAULT_INITIAL_LESSON_ID,
        initialCourseId = initialCourseId ?: ProfilePreferences.DEFAULT_INITIAL_COURSE_ID
    )

    /**
     * Pairs the empty-search category with ten songs from createSongLessonListViewDataForPreview,
     * ids 1 to 10 at Beginner1, each STARTED at 0.75, with isViewAllVisible false.
     */
    fun createEmptySearchCategoryViewDataForPreview() = SongCategoryViewData(
        songCategory = createEmptySearchSongCategory(),
        songs = createSongLessonListViewDataForPreview(10),
        isViewAllVisible = false
    )

}
