/*
 * Declares the application's Koin object graph in one module, saying how each service, store,
 * controller and factory is built and which interfaces resolve to it. Most entries are lazily
 * created singletons built from constructor references, so each constructor parameter is looked up
 * in this same graph when the instance is first requested. Because of that, the order of
 * definitions inside the block does not matter. Reader and writer interfaces are usually bound to
 * one shared instance, so state written through one is seen through the other. A few entries are
 * factories that hand out a fresh object on every lookup, and networking is layered as an OkHttp
 * client, then one Retrofit instance, then the download service interface.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.mirga.wrapper.MirgaDataRecorder
import com.dralanex.mirga.wrapper.MirgaDataRecorderType
import com.dralanex.mirga.wrapper.MirgaDataRecorderWrapper
import com.dralanex.mirga.wrapper.MonitoringInterfaceWrapper
import com.dralanex.mirga.wrapper.MonitoringWriter
import com.dralanex.mirga.wrapper.PerformanceInterfaceWrapper
import com.dralanex.mirga.wrapper.PerformanceWriter
import com.dralanex.mirga.wrapper.audio.duplex.AudioDuplex
import com.dralanex.mirga.wrapper.audio.input.AudioInput
import com.dralanex.mirga.wrapper.audio.output.AudioOutput
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import com.dralanex.mirga.wrapper.factory.SimpleMirgaFactory
import com.dralanex.mirga.wrapper.logs.MirgaLogWrapper
import com.dralanex.solsania.data.service.DataLoader
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.data.service.DownloadFileDataLoader
import com.dralanex.solsania.data.service.MixedDataProvider
import com.dralanex.solsania.hopkins.service.networking.ResourceLoaderFactory
import com.dralanex.solsania.hopkins.service.networking.retrofit.FileDownloadService
import com.dralanex.solsania.hopkins.service.networking.retrofit.RetrofitResourceLoaderFactory
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.localization.MemoryContentL10n
import com.dralanex.solsania.mirga.MirgaMIDINotifier
import com.dralanex.solsania.mirga.MirgaTaskNotifier
import com.dralanex.solsania.mirga.MonitoringInterface
import com.dralanex.solsania.mirga.MonitoringReader
import com.dralanex.solsania.mirga.PerformanceInterface
import com.dralanex.solsania.mirga.PerformanceQuery
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.mirga.TaskNotifier
import com.dralanex.solsania.mirga.health.checker.MirgaHealthChecker
import com.dralanex.solsania.mirga.health.checker.MirgaHealthCheckerType
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.musicaltime.MusicalTimeSourceWriter
import com.dralanex.solsania.model.playlist.Playlist
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationReader
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationService
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationWriter
import com.dralanex.solsania.model.systemtiming.executor.timer.TimerExecutor
import com.dralanex.solsania.model.systemtiming.time.Executor
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.model.systemtiming.time.mirga.MirgaSystemTiming
import com.dralanex.solsania.service.LoopManager
import com.dralanex.solsania.service.activity.progress.ActivityProgressReader
import com.dralanex.solsania.service.activity.progress.ActivityProgressWriter
import com.dralanex.solsania.service.activity.progress.Dralanex1ActivityProgressService
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.activity.status.ActivityStatusService
import com.dralanex.solsania.service.activity.status.ActivityStatusWriter
import com.dralanex.solsania.service.audio.state.AudioStateNotifier
import com.dralanex.solsania.service.audio.state.AudioStateReader
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import com.dralanex.solsania.service.environment.Environment
import com.dralanex.solsania.service.environment.EnvironmentService
import com.dralanex.solsania.service.event.recorder.EventRecorder
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierService
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierWriter
import com.dralanex.solsania.service.media.preloader.MediaManager
import com.dralanex.solsania.service.media.preloader.MediaManagerType
import com.dralanex.solsania.service.navigator.Navigator
import com.dralanex.solsania.service.navigator.NavigatorReader
import com.dralanex.solsania.service.navigator.SolsaniaNavigator
import com.dralanex.solsania.service.network.NetworkConnection
import com.dralanex.solsania.service.notificationProvider.NotificationProvider
import com.dralanex.solsania.service.notificationProvider.NotificationProviderType
import com.dralanex.solsania.service.permission.PermissionType
import com.dralanex.solsania.service.permission.RecordingPermissions
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusService
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.recording.RecordingFolderProvider
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import com.dralanex.solsania.service.recording.RecordingService
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.service.resource.loading.ResourceLoadingService
import com.dralanex.solsania.service.resource.loading.ResourceLoadingServiceInterface
import com.dralanex.solsania.service.resource.unzip.UnzipService
import com.dralanex.solsania.service.resource.unzip.UnzipServiceType
import com.dralanex.solsania.service.scheduler.QuincyAssetHandler
import com.dralanex.solsania.service.scheduler.QuincyAssetProcessor
import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.service.scheduler.QuincyDownloadDataProvider
import com.dralanex.solsania.service.scheduler.QuincyScheduler
import com.dralanex.solsania.service.scheduler.QuincySchedulerType
import com.dralanex.solsania.service.scheduler.QuincyStepReader
import com.dralanex.solsania.service.scheduler.QuincyYAMLCachedStepReader
import com.dralanex.solsania.service.scheduler.activity.ActivitySchedulerFactory
import com.dralanex.solsania.service.scheduler.activity.ActivitySchedulerFactoryType
import com.dralanex.solsania.service.scheduler.activity.explainer.ExplainerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.task.FlyerTaskScheduler
import com.dralanex.solsania.service.scheduler.activity.flyer.task.TaskScheduler
import com.dralanex.solsania.service.scheduler.activity.multiline.MultilineScoreYAMLActivityParser
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.step.state.StepStateReader
import com.dralanex.solsania.service.step.state.StepStateService
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.task.TaskConfigurator
import com.dralanex.solsania.service.task.TaskConfiguratorType
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.service.task.TaskFeedbackConfigService
import com.dralanex.solsania.service.task.TaskFeedbackConfigServiceType
import com.dralanex.solsania.service.tracking.DispatchTimeTrackingService
import com.dralanex.solsania.service.tracking.MetricsMonitoringService
import com.dralanex.solsania.service.tracking.MetricsMonitoringServiceType
import com.dralanex.solsania.service.tracking.MirgaTrackingService
import com.dralanex.solsania.service.tracking.MirgaTrackingServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.service.tracking.Dralanex1TrackingService
import com.dralanex.solsania.service.tracking.SystemTimingBasedPlaybackTrackingService
import com.dralanex.solsania.service.tracking.TimeTrackingService
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.service.tracking.UIPerformanceService
import com.dralanex.solsania.service.tracking.UIPerformanceServiceType
import com.dralanex.solsania.service.tracking.UiTrackingService
import com.dralanex.solsania.util.AVMediaConverter
import com.dralanex.solsania.util.MediaConverter
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertServiceNotifier
import com.dralanex.solsania.view.alerts.AlertServiceNotifierReader
import com.dralanex.solsania.view.alerts.AlertServiceNotifierWriter
import com.dralanex.solsania.view.alerts.system.SystemAlertDialogService
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.IOSystemController
import com.dralanex.solsania.view.audio.IOSystemControllerType
import com.dralanex.solsania.view.audio.controller.audio.AudioTrackItemController
import com.dralanex.solsania.view.audio.controller.metronome.MetronomeItemController
import com.dralanex.solsania.view.audio.controller.metronome.countIn.CountInMetronomeFactory
import com.dralanex.solsania.view.audio.controller.metronome.countIn.CountInMetronomeFactoryType
import com.dralanex.solsania.view.audio.controller.metronome.infinite.InfiniteMetronomeFactory
import com.dralanex.solsania.view.audio.controller.metronome.infinite.InfiniteMetronomeFactoryType
import com.dralanex.solsania.view.audio.controller.midi.MIDIOutItemController
import com.dralanex.solsania.view.audio.controller.simple.AudioTrackItemControllerWriter
import com.dralanex.solsania.view.audio.controller.simple.SimpleAudioItemController
import com.dralanex.solsania.view.audio.player.mirga.MirgaPlayerFactory
import com.dralanex.solsania.view.audio.service.AudioEngineServiceType
import com.dralanex.solsania.view.audio.service.duplex.DuplexAudioEngineService
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory
import com.dralanex.solsania.view.bars.BarsViewFactory
import com.dralanex.solsania.view.bars.animator.BarsAnimatorFactory
import com.dralanex.solsania.view.bars.default_.DefaultBarsViewFactory
import com.dralanex.solsania.view.explainer.controller.ExplainerController
import com.dralanex.solsania.view.explainer.controller.ExplainerControllerType
import com.dralanex.solsania.view.explainer.factory.ExplainerAnimatorFactory
import com.dralanex.solsania.view.explainer.factory.ExplainerAnimatorFactoryType
import com.dralanex.solsania.view.flyer.FlyerFeedbackAnimatorFactory
import com.dralanex.solsania.view.flyer.FlyerViewFactoriesDelegate
import com.dralanex.solsania.view.flyer.FlyerViewFactory
import com.dralanex.solsania.view.flyer.svg.SvgFlyerViewFactory
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache
import com.dralanex.solsania.view.fullscreen.video.FullscreenVideoAnimatorFactory
import com.dralanex.solsania.view.hand.video.HandVideoAnimatorFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysAnimatorFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.state.min.duration.MinDurationKeyOverlaysStateFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.williams.WilliamsLEDFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.williams.WilliamsMidiLEDFactory
import com.dralanex.solsania.view.hud.feedback.FeedbackAnimatorFactory
import com.dralanex.solsania.view.hud.feedback.FeedbackStore
import com.dralanex.solsania.view.hud.feedback.FeedbackStoreType
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringService
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import com.dralanex.solsania.view.hud.pause.menu.PauseMenuStore
import com.dralanex.solsania.view.hud.pause.menu.PauseMenuStoreType
import com.dralanex.solsania.view.imageview.factory.SVGImageViewFactory
import com.dralanex.solsania.view.midi.MIDIEngine
import com.dralanex.solsania.view.midi.MIDIInput
import com.dralanex.solsania.view.midi.MIDIInputController
import com.dralanex.solsania.view.midi.MIDIOutput
import com.dralanex.solsania.view.midi.MIDIOutputController
import com.dralanex.solsania.view.midi.MIDIPianoSampler
import com.dralanex.solsania.view.midi.MIDISynthEngine
import com.dralanex.solsania.view.midi.combined.CombinedMIDIEngine
import com.dralanex.solsania.view.midi.embeded.MediaMIDI
import com.dralanex.solsania.view.midi.embeded.MediaMIDIInputController
import com.dralanex.solsania.view.midi.embeded.MediaMIDIOutputController
import com.dralanex.solsania.view.midi.fluidsynth.FluidSynthPianoSampler
import com.dralanex.solsania.view.multiline.score.MultilineScoreStore
import com.dralanex.solsania.view.multiline.score.MultilineScoreStoreType
import com.dralanex.solsania.view.multiline.score.MultilineScoreViewFactoriesDelegate
import com.dralanex.solsania.view.video.VideoPlayerFactory
import com.dralanex.solsania.view.video.exoplayer.VideoExoPlayerFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okhttp3.OkHttpClient

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * Nothing is built when this block runs; it only registers definitions. A constructor parameter
 * whose type has no definition in the loaded graph fails only when something first resolves that
 * instance, not when the module is loaded.
 */
val dralanex = module {
    // This is a factory, so every lookup builds a new default client. Within this module only the
    // Retrofit singleton asks for one, so in effect one client backs every Retrofit call.
    factory {
        OkHttpClient.Builder()
            .build()
    }

    // Every injection creates a new service proxy, but all of them come from the one Retrofit
    // singleton and share its base URL and client. Referring to Retrofit before its definition
    // appears is fine, because the lookup happens at injection time.
    factory {
        get<Retrofit>().create(FileDownloadService::class.java)
    }

    // As a singleton, the base URL and client are fixed the first time anything needs Retrofit.
    // get() takes a fresh OkHttpClient from the factory above. Retrofit's builder rejects a base
    // URL whose path does not end in a slash, so any replacement must keep that form.
    single {
        Retrofit.Builder()
            .baseUrl("https://downloads.example/")
            .client(get())
            .build()
    }

    // One unqualified scope for the whole graph, passed to every constructor that takes a
    // CoroutineScope. SupervisorJob stops one failing child coroutine from cancelling its siblings
    // or the scope itself. Dispatchers.IO runs launched work on the shared blocking-I/O pool, not
    // the main thread, so UI work started here must switch context.
    single {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    // binds with a one-element array does the same as bind: injecting Environment yields this same
    // EnvironmentService.
    singleOf(::EnvironmentService) binds arrayOf(
        Environment::class,
    )

    // This is registered only under its concrete class, so consumers must ask for MirgaController
    // itself; no interface resolves to it.
    singleOf(::MirgaController)

    // Consumers depend on MirgaFactory, and SimpleMirgaFactory is named only here, so changing the
    // implementation means changing just this line.
    singleOf(::SimpleMirgaFactory) bind MirgaFactory::class

    // PlaylistReader and PlaylistWriter resolve to the same Playlist instance, which is why a
    // write through the writer is visible to every reader. Turning this into a factory would give
    // each injection its own unrelated playlist.
    singleOf(::Playlist) binds arrayOf(
        PlaylistReader::class,
        PlaylistWriter::class,
    )

    singleOf(::TimerExecutor) bind Executor::class

    // Every consumer of SystemTiming shares this one MirgaSystemTiming, so they all read one clock
    // source.
    singleOf(::MirgaSystemTiming) bind SystemTiming::class

    singleOf(::Interactions) binds arrayOf(
        InteractionsReader::class,
        InteractionsWriter::class,
    )

    // Besides the reader and writer views, this is bound to Resettable, as several other
    // singletons here are. Koin's getAll<Resettable>() returns every definition bound to that
    // type, so code that resets state in bulk reaches this time source without naming it.
    singleOf(::LinearMusicalTimeSource) binds arrayOf(
        Resettable::class,
        MusicalTimeSource::class,
        MusicalTimeSourceWriter::class,
    )

    // AudioInput, AudioOutput and AudioDuplex all resolve to one object, so code injected with the
    // input side and code injected with the output side operate on the same instance.
    singleOf(::AudioDuplex) binds arrayOf(AudioInput::class, AudioOutput::class, AudioDuplex::class)

    // Wherever AudioEngineServiceType is requested, this single DuplexAudioEngineService is
    // supplied.
    singleOf(::DuplexAudioEngineService) bind
        AudioEngineServiceType::class

    // This is qualified with Modules.AUDIO_PLAYER. The module has no unqualified AudioFactory, so
    // a plain get<AudioFactory>() cannot resolve here; consumers must pass this qualifier.
    // audioEngine = get() resolves whatever type that parameter declares.
    single(Modules.AUDIO_PLAYER) {
        AudioFactory(
            audioEngine = get(),
        )
    }

    singleOf(::MirgaMIDINotifier)

    singleOf(::MediaMIDI)

    singleOf(::FluidSynthPianoSampler) bind MIDIPianoSampler::class

    // MIDIInput and MIDIInputController are two views of one MediaMIDIInputController, so calls
    // through either interface act on the same object.
    singleOf(::MediaMIDIInputController) binds arrayOf(MIDIInput::class, MIDIInputController::class)

    // MIDIEngine and MIDISynthEngine both resolve to the same CombinedMIDIEngine singleton.
    singleOf(::CombinedMIDIEngine) binds arrayOf(MIDIEngine::class, MIDISynthEngine::class)

    singleOf(::MediaMIDIOutputController) binds arrayOf(MIDIOutput::class, MIDIOutputController::class)

    singleOf(::WilliamsMidiLEDFactory) bind WilliamsLEDFactory::class

    singleOf(::MirgaPlayerFactory)

    // This is a second, separate AudioFactory under the TEMPO_CHANGE_AUDIO_PLAYER qualifier. It is
    // built the same way as the one above but is its own instance, so state held by one factory is
    // never seen by the other, even when both receive the same engine.
    single(Modules.TEMPO_CHANGE_AUDIO_PLAYER) {
        AudioFactory(
            audioEngine = get(),
        )
    }

    // factoryOf builds a new FlyerViewFactoriesDelegate for every injection, so nothing held in it
    // is shared between consumers.
    factoryOf(::FlyerViewFactoriesDelegate)

    // A single instance, so whatever this cache holds is shared by every consumer for the life of
    // the graph.
    singleOf(::SVGImageCache)

    singleOf(::SVGImageViewFactory)

    // This is a factory bound to an interface. Each request for FlyerViewFactory gets a new
    // SvgFlyerViewFactory, while any singleton it takes as a constructor parameter stays shared.
    factoryOf(::SvgFlyerViewFactory) bind FlyerViewFactory::class

    // The writer view and the Resettable view point at the same controller, so a reset clears the
    // state that writes went into.
    singleOf(::AudioTrackItemController) binds arrayOf(
        AudioTrackItemControllerWriter::class,
        Resettable::class,
    )

    singleOf(::InfiniteMetronomeFactory) bind InfiniteMetronomeFactoryType::class

    singleOf(::CountInMetronomeFactory) bind CountInMetronomeFactoryType::class

    // Apart from its own class, this is reachable only as Resettable. The same holds for the two
    // item controllers below, so all three are among the instances returned when every Resettable
    // is collected.
    singleOf(::MetronomeItemController) bind
        Resettable::class

    singleOf(::SimpleAudioItemController) bind
        Resettable::class

    singleOf(::MIDIOutItemController) bind
        Resettable::class

    singleOf(::IOSystemController) bind IOSystemControllerType::class

    singleOf(::DefaultBarsViewFactory) bind BarsViewFactory::class

    singleOf(::BarsAnimatorFactory)

    // TaskNotifier and PerformanceQuery resolve to one MirgaTaskNotifier, so both interfaces see
    // the same state.
    singleOf(::MirgaTaskNotifier) binds arrayOf(
        TaskNotifier::class,
        PerformanceQuery::class,
    )

    singleOf(::PerformanceInterfaceWrapper)

    singleOf(::MonitoringInterfaceWrapper)

    singleOf(::EventRecorder) bind EventRecorderType::class

    // Reader and writer share one PerformanceInterface, so values written through
    // PerformanceWriter are what PerformanceReader holders observe.
    singleOf(::PerformanceInterface) binds arrayOf(
        PerformanceReader::class,
        PerformanceWriter::class,
    )

    // This follows the same shared reader and writer pattern as the performance interface above,
    // for monitoring data.
    singleOf(::MonitoringInterface) binds arrayOf(
        MonitoringReader::class,
        MonitoringWriter::class,
    )

    singleOf(::FlyerTaskScheduler) bind TaskScheduler::class

    // Audio state readers and writers receive the same AudioStateNotifier instance.
    singleOf(::AudioStateNotifier) binds arrayOf(
        AudioStateReader::class,
        AudioStateWriter::class,
    )

    singleOf(::NotificationProvider) bind NotificationProviderType::class

    singleOf(
        ::QuincyDownloadDataProvider,
    ) bind QuincyDataProvider::class

    singleOf(::QuincyYAMLCachedStepReader) bind QuincyStepReader::class

    singleOf(::MixedDataProvider) bind DataProvider::class

    singleOf(::StepStateService) binds arrayOf(
        StepStateReader::class,
        StepStateWriter::class,
    )

    singleOf(::Dralanex1ActivityProgressService) binds arrayOf(
        ActivityProgressWriter::class,
        ActivityProgressReader::class,
    )

    // These three parsers and the delegate are registered only under their concrete classes, so
    // any constructor needing them must name these exact types.
    singleOf(::FlyerActivityYAMLParser)

    singleOf(::ExplainerActivityYAMLParser)

    singleOf(::MultilineScoreYAMLActivityParser)

    singleOf(::MultilineScoreViewFactoriesDelegate)

    singleOf(::ActivitySchedulerFactory) bind ActivitySchedulerFactoryType::class

    // The scheduler is also bound to Resettable, which puts it among the instances returned for
    // that type alongside the controllers and the time source.
    singleOf(::QuincyScheduler) binds arrayOf(
        QuincySchedulerType::class,
        Resettable::class,
    )

    singleOf(::ActivityStatusService) binds arrayOf(
        ActivityStatusReader::class,
        ActivityStatusWriter::class,
    )

    // This is exposed only under its own class and Resettable, so its state is cleared together
    // with the other Resettable singletons whenever they are collected and reset.
    singleOf(::AudioVisualAnimationFactory) bind Resettable::class

    singleOf(::FeedbackStore) bind FeedbackStoreType::class

    singleOf(
        ::VideoExoPlayerFactory,
    ) bind VideoPlayerFactory::class

    singleOf(::HandVideoAnimatorFactory)

    singleOf(::MinDurationKeyOverlaysStateFactory) bind
        KeyOverlaysStateFactory::class

    // Play item status readers and writers share one PlayItemStatusService.
    singleOf(::PlayItemStatusService) binds arrayOf(
        PlayItemStatusReader::class,
        PlayItemStatusWriter::class,
    )

    singleOf(::MediaManager) bind MediaManagerType::class

    // ResourceLoaderFactory resolves to the Retrofit-based implementation, so swapping loaders
    // means changing only this binding.
    singleOf(
        ::RetrofitResourceLoaderFactory,
    ) bind
        ResourceLoaderFactory::class

    singleOf(
        ::ResourceLoadingService,
    ) bind ResourceLoadingServiceInterface::class

    // Loading progress is published through LoadingNotifierWriter and observed through
    // LoadingNotifierReader on the same instance.
    singleOf(::LoadingNotifierService) binds arrayOf(
        LoadingNotifierReader::class,
        LoadingNotifierWriter::class,
    )

    // Navigator and NavigatorReader resolve to one SolsaniaNavigator, so what is navigated through
    // one is what the reader reports.
    singleOf(::SolsaniaNavigator) binds arrayOf(
        Navigator::class,
        NavigatorReader::class,
    )

    singleOf(
        ::QuincyAssetHandler,
    ) binds arrayOf(
        QuincyAssetProcessor::class,
    )

    singleOf(::KeyOverlaysAnimatorFactory)

    singleOf(::RecordingFolderProvider) bind RecordingFolderProviderType::class

    singleOf(
        ::RecordingService,
    ) bind
        RecordingServiceType::class

    // One instance answers both TrackingService and UiTrackingService, so events sent through
    // either interface reach the same object.
    singleOf(
        ::Dralanex1TrackingService,
    ) binds arrayOf(TrackingService::class, UiTrackingService::class)

    singleOf(
        ::MemoryContentL10n,
    ) bind ContentL10n::class

    singleOf(
        ::DownloadFileDataLoader,
    ) bind DataLoader::class

    singleOf(
        ::RecordingPermissions,
    ) bind PermissionType::class

    singleOf(
        ::SystemAlertDialogService,
    ) bind AlertService::class

    // The writer and reader views of alerts share one AlertServiceNotifier, so an alert posted
    // through the writer is seen by every reader.
    singleOf(::AlertServiceNotifier) binds arrayOf(
        AlertServiceNotifierWriter::class,
        AlertServiceNotifierReader::class,
    )

    singleOf(
        ::FullscreenVideoAnimatorFactory,
    )

    singleOf(
        ::NetworkConnection,
    )

    singleOf(
        ::DispatchTimeTrackingService,
    ) bind TimeTrackingService::class

    singleOf(
        ::TaskAppStateService,
    ) bind TaskAppStateServiceType::class

    // Pause menu configuration written through the writer is read back from the same service
    // instance by PauseMenuConfigurationReader holders.
    singleOf(::PauseMenuConfigurationService) binds
        arrayOf(PauseMenuConfigurationReader::class, PauseMenuConfigurationWriter::class)

    singleOf(
        ::MirgaTrackingService,
    ) bind
        MirgaTrackingServiceType::class

    singleOf(
        ::MetricsMonitoringService,
    ) bind
        MetricsMonitoringServiceType::class

    singleOf(
        ::ExplainerAnimatorFactory,
    ) bind
        ExplainerAnimatorFactoryType::class

    singleOf(
        ::ExplainerController,
    ) bind
        ExplainerControllerType::class

    singleOf(
        ::AVMediaConverter,
    ) bind
        MediaConverter::class

    singleOf(
        ::FeedbackAnimatorFactory,
    ) bind
        FeedbackAnimatorFactory::class

    singleOf(
        ::MirgaDataRecorder,
    ) bind
        MirgaDataRecorderType::class

    singleOf(
        ::MirgaDataRecorderWrapper,
    )

    singleOf(
        ::MirgaLogWrapper,
    )

    singleOf(
        ::UIPerformanceService,
    ) bind
        UIPerformanceServiceType::class

    singleOf(
        ::LoopManager,
    )

    singleOf(
        ::MirgaHealthChecker,
    ) bind
        MirgaHealthCheckerType::class

    singleOf(
        ::FlyerFeedbackAnimatorFactory,
    )

    // TaskFeedbackConfigServiceType and TaskFeedbackConfigPublisher are two views of one service,
    // so what is published through one is held by the instance the other reads.
    singleOf(
        ::TaskFeedbackConfigService,
    ) binds
        arrayOf(
            TaskFeedbackConfigServiceType::class,
            TaskFeedbackConfigPublisher::class,
        )

    singleOf(
        ::TaskConfigurator,
    ) binds
        arrayOf(TaskConfiguratorType::class)

    // Unlike almost every other entry, this is a factory: each consumer gets its own UnzipService,
    // so any state it keeps is never shared between callers.
    factoryOf(
        ::UnzipService,
    ) bind UnzipServiceType::class

    singleOf(
        ::PerformanceMonitoringService,
    ) bind PerformanceMonitoringServiceType::class

    // The pause menu store is a singleton, so every screen or service injected with
    // PauseMenuStoreType works on the same store.
    singleOf(
        ::PauseMenuStore,
    ) bind PauseMenuStoreType::class

    // Likewise, one MultilineScoreStore is shared by all consumers of MultilineScoreStoreType.
    singleOf(
        ::MultilineScoreStore,
    ) bind MultilineScoreStoreType::class

    singleOf(::AnimationsScaleService)

    // Consumers of PlayedBackMusicTrackingService all receive this single instance; no other
    // definition in the module binds that interface.
    singleOf(
        ::SystemTimingBasedPlaybackTrackingService,
    ) bind PlayedBackMusicTrackingService::class
}
