/*
 * Turns view lifecycle events into analytics event maps and passes each one to the host's
 * trackEvent with fromTrainer set to false. track starts a coroutine in the injected scope and
 * returns at once, so callers do not wait on any lookups. trackInternal then picks a branch by
 * event subtype. The course and lesson branches add data from the content repository, the learner
 * journey state and the progress and song use cases, and any failed lookup becomes null. The
 * error-screen branches copy their fields straight across, and a subtype with no branch throws
 * instead of sending anything.
 */
package com.dralanex.home.shared.services.tracking.visitedPage

import com.dralanex.home.shared.data.repository.content.ContentRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.currentJourney
import com.dralanex.home.shared.domain.useCase.content.IsSongUseCase
import com.dralanex.home.shared.domain.useCase.progress.GetCourseProgressUseCase
import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.util.errors.TrackingViewLifecycleException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

internal class HomeTrackingViewLifecycleEvents(
    private val hostInterface: HostInterface,
    private val contentRepository: ContentRepository,
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val getLessonProgressUseCase: GetLessonProgressUseCase,
    private val getCourseProgressUseCase: GetCourseProgressUseCase,
    private val isSongUseCase: IsSongUseCase,
    private val coroutineScope: CoroutineScope,
) : KoinComponent, TrackingViewLifecycleEvents {

    override fun track(viewLifecycleEvents: ViewLifecycleEvents) {
        coroutineScope.launch {
            trackInternal(viewLifecycleEvents)
        }
    }

    private suspend fun trackInternal(viewLifecycleEvents: ViewLifecycleEvents) {
        // This journey snapshot is taken once, before the branch is chosen, and the lesson branch
        // reads its lesson status from it. The course branch and the favorite checks read the
        // repository again, so they can see a newer state if it changed during the suspending
        // calls.
        val learnerJourney = learnerJourneyRepository.state.value.learnerJourney
        hostInterface.trackEvent(
            eventMap = when (viewLifecycleEvents) {
                is ViewLifecycleEvents.PageVisited -> {
                    UserInteractionEvents.PageVisited(page = viewLifecycleEvents.page).asMap
                }

                is ViewLifecycleEvents.LessonList.CourseVisited -> {
                    // A null courseId still sends a CourseVisited event, with progress and status
                    // both null, instead of skipping the event.
                    val courseId = viewLifecycleEvents.courseId
                    UserInteractionEvents.CourseVisited(
                        courseId = courseId,
                        progress = if (courseId != null) {
                            // A failed progress lookup is reported as null progress rather than
                            // stopping the event.
                            getCourseProgressUseCase(courseId = courseId).getOrNull()
                        } else {
                            null
                        },
                        status = if (courseId != null) {
                            learnerJourneyRepository.state.value.learnerJourney.getCourseStatus(
                                courseId = courseId
                            )
                        } else {
                            null
                        },
                    ).asMap
                }

                is ViewLifecycleEvents.LessonStepList.LessonVisited -> {
                    // If the lesson cannot be loaded, the event is still sent, with the lesson and
                    // all the fields derived from it set to null.
                    val lesson = contentRepository.getLesson(
                        lessonId = viewLifecycleEvents.lessonId
                    ).getOrNull()

                    if (lesson == null) {
                        UserInteractionEvents.LessonVisited(
                            lesson = null,
                            contentStatus = null,
                            progress = null,
                            isSongLesson = null,
                            isSongFavorite = null,
                        ).asMap
                    } else {
                        // A failed song check counts as not a song, so isSongLesson is never null
                        // once the lesson exists. The same flag is passed to the lesson progress
                        // use case below.
                        val isSong = isSongUseCase(courseId = lesson.courseId).getOrNull() ?: false
                        // The lesson counts as a favorite when its id is a key in the current
                        // journey's favorite lessons map, whether or not it is a song.
                        val isFavoriteLesson = learnerJourneyRepository.currentJourney
                            .favoriteLessons.items.containsKey(
                                key = viewLifecycleEvents.lessonId,
                            )
                        UserInteractionEvents.LessonVisited(
                            lesson = lesson,
                            contentStatus = learnerJourney.getLessonStatus(lessonId = lesson.id),
                            progress = getLessonProgressUseCase(
                                lessonId = lesson.id,
                                courseId = lesson.courseId,
                                isSong = isSong,
                            ).getOrNull(),
                            isSongLesson = isSong,
                            isSongFavorite = isFavoriteLesson,
                        ).asMap
                    }
                }

                is ViewLifecycleEvents.Trainer.LessonStepVisited -> {
                    val lessonStep = viewLifecycleEvents.lessonStep
                    val openedFromFunnel = viewLifecycleEvents.openedFromFunnel
                    // Unlike the lesson branch, a failed song check stays null here, and a lesson
                    // that cannot be loaded is passed on as null. The step itself always comes
                    // from the event.
                    val isSong = isSongUseCase(courseId = lessonStep.courseId).getOrNull()
                    val lesson = contentRepository.getLesson(
                        lessonId = lessonStep.lessonId,
                    ).getOrNull()
                    val isFavoriteLesson =
                        learnerJourneyRepository.currentJourney.favoriteLessons.items
                            .containsKey(
                                key = lessonStep.lessonId,
                            )

                    UserInteractionEvents.LessonStepVisited(
                        lessonStep = lessonStep,
                        openedFromFunnel = openedFromFunnel,
                        isSongLesson = isSong,
                        lesson = lesson,
                        isSongFavorite = isFavoriteLesson,
                    ).asMap
                }

                is ViewLifecycleEvents.ErrorView.ErrorVisited -> {
                    // A missing root cause or source page is replaced with the literal NA, so
                    // these error events never send null in those two fields.
                    UserInteractionEvents.ErrorScreenVisited(
                        rootCause = viewLifecycleEvents.rootCause ?: "NA",
                        errorSource = viewLifecycleEvents.errorSourcePage ?: "NA",
                    ).asMap
                }

                is ViewLifecycleEvents.ErrorView.RetryClickedButton -> {
                    UserInteractionEvents.ErrorScreenRetryClickedButton(
                        rootCause = viewLifecycleEvents.rootCause ?: "NA",
                        errorSource = viewLifecycleEvents.errorSourcePage ?: "NA",
                        retryAttempts = viewLifecycleEvents.retryAttempts,
                    ).asMap
                }

                is ViewLifecycleEvents.ErrorView.DismissClickedButton -> {
                    UserInteractionEvents.ErrorScreenDismissClickedButton(
                        rootCause = viewLifecycleEvents.rootCause ?: "NA",
                        errorSource = viewLifecycleEvents.errorSourcePage ?: "NA",
                    ).asMap
                }

                is ViewLifecycleEvents.ErrorView.RetryFailedEvent -> {
                    // Of the error-screen events, only the retry-failed one also carries the error
                    // category.
                    UserInteractionEvents.ErrorScreenRetryFailed(
                        rootCause = viewLifecycleEvents.rootCause ?: "NA",
                        errorSource = viewLifecycleEvents.errorSourcePage ?: "NA",
                        retryAttempts = viewLifecycleEvents.retryAttempts,
                        errorCategory = viewLifecycleEvents.errorCategory,
                    ).asMap
                }

                is ViewLifecycleEvents.ErrorView.SignOutFromErrorScreenButton -> {
                    UserInteractionEvents.ErrorScreenSignOutClickedButton(
                        rootCause = viewLifecycleEvents.rootCause ?: "NA",
                        errorSource = viewLifecycleEvents.errorSourcePage ?: "NA",
                        retryAttempts = viewLifecycleEvents.retryAttempts,
                    ).asMap
                }

                else -> {
                    // A subtype with no branch throws inside the launched coroutine, so no event
                    // is sent and the exception surfaces in the coroutine scope.
                    throw TrackingViewLifecycleException(
                        identifier = TrackingViewLifecycleException.Identifier.VIEW_LIFECYCLE_EVENT_NOT_TRACKED,
                        viewLifecycleEvents = viewLifecycleEvents,
                    )
                }
            },
            fromTrainer = false,
        )
    }
}
