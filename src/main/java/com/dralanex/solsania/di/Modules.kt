/*
 * Declares the Koin dependency graph: main binds one step list provider, and dralanex wires
 * networking, timing, MIDI and audio I/O, playback controllers, activity scheduling, tracking and
 * preference stores. Each definition resolves its constructor arguments from the same container
 * with get(), so the first request for one single can build a chain of others. Interfaces are
 * attached with bind and binds, so several consumers reach one shared instance through different
 * reader, writer or service types. Two qualifiers keep the two AudioFactory singles apart. When
 * the SMP device status provider is registered, it takes over the default MIDI roles.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.mirga.wrapper.MirgaDataRecorder
import com.dralanex.mirga.wrapper.MirgaDataRecorderType
import com.dralanex.mirga.wrapper.MirgaDataRecorderWrapper
import com.dralanex.mirga.wrapper.MonitoringInterfaceWrapper
import com.dralanex.mirga.wrapper.PerformanceInterfaceWrapper
import com.dralanex.mirga.wrapper.audio.duplex.AudioDuplex
import com.dralanex.mirga.wrapper.audio.input.AudioInput
import com.dralanex.mirga.wrapper.audio.output.AudioOutput
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import com.dralanex.mirga.wrapper.factory.SimpleMirgaFactory
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.app.SharedPreferencesManager
import com.dralanex.solsania.app.Dralanex1Interface
import com.dralanex.solsania.data.service.AssetsFileDataLoader
import com.dralanex.solsania.data.service.DataLoader
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.data.service.DownloadFileDataLoader
import com.dralanex.solsania.data.service.FileLocation
import com.dralanex.solsania.data.service.MixedDataProvider
import com.dralanex.solsania.data.service.file.resolver.directory.DirectoryFileResolver
import com.dralanex.solsania.data.service.step.list.StepListProvider
import com.dralanex.solsania.data.service.step.list.network.NetworkStepListProvider
import com.dralanex.solsania.hopkins.service.networking.ResourceLoaderFactory
import com.dralanex.solsania.hopkins.service.networking.retrofit.FileDownloadService
import com.dralanex.solsania.hopkins.service.networking.retrofit.RetrofitResourceLoaderFactory
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.localization.MemoryContentL10n
import com.dralanex.solsania.mirga.DebugPerformanceProvider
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
import com.dralanex.solsania.model.playlist.ImageType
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
import com.dralanex.solsania.service.LoopCountInPlayer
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
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusServiceProviderInternal
import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import com.dralanex.solsania.service.environment.Environment
import com.dralanex.solsania.service.environment.EnvironmentService
import com.dralanex.solsania.service.event.recorder.EventRecorder
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopService
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import com.dralanex.solsania.service.lessonfeedback.PracticeLoopVoiceOverPlayer
import com.dralanex.solsania.service.lessonfeedback.PracticeLoopVoiceOverPlayerType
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
import com.dralanex.solsania.service.smartbutton.SmartButtonPort
import com.dralanex.solsania.service.smartbutton.TrainerButtonDefaultActionHandler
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
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingService
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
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
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.ChangeableTempoAudioPlayer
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
import com.dralanex.solsania.view.debug.DebugMonitorStateHolder
import com.dralanex.solsania.view.debug.TrainerDebugSettings
import com.dralanex.solsania.view.debug.TrainerDebugSettingsType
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
import com.dralanex.solsania.view.hand.video.HandVideoScaleModel
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysAnimatorFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.HardwareKeyOverlayControllerFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common.MultiVendorKeyOverlayControllerFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.vendor.alesis.AlesisMidiLEDFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.hardware.vendor.williams.WilliamsMidiLEDFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.state.min.duration.MinDurationKeyOverlaysStateFactory
import com.dralanex.solsania.view.hud.feedback.FeedbackAnimatorFactory
import com.dralanex.solsania.view.hud.feedback.FeedbackStore
import com.dralanex.solsania.view.hud.feedback.FeedbackStoreType
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringService
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingStore
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingStoreType
import com.dralanex.solsania.view.hud.onboarding.SmartButtonOnboardingStore
import com.dralanex.solsania.view.hud.onboarding.SmartButtonOnboardingStoreType
import com.dralanex.solsania.view.hud.pause.menu.PauseMenuStore
import com.dralanex.solsania.view.hud.pause.menu.PauseMenuStoreType
import com.dralanex.solsania.view.imageview.factory.SVGImageViewFactory
import com.dralanex.solsania.view.midi.FluidSynthEngine
import com.dralanex.solsania.view.midi.MIDIDevice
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
import com.dralanex.solsania.view.midi.fluidsynth.FluidSynthPlayerFactory
import com.dralanex.solsania.view.multiline.score.MultilineScoreStore
import com.dralanex.solsania.view.multiline.score.MultilineScoreStoreType
import com.dralanex.solsania.view.multiline.score.MultilineScoreViewFactoriesDelegate
import com.dralanex.solsania.view.multiline.score.svg.SvgMultilineScoreViewFactory
import com.dralanex.solsania.view.video.VideoPlayerFactory
import com.dralanex.solsania.view.video.exoplayer.VideoExoPlayerFactory
import com.solsania.host.extension.appPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.dsl.onClose
import retrofit2.Retrofit

/**
 * Modules only records definitions. Each lambda runs when a Koin application that loads these
 * modules first resolves that definition, or on every resolution for a factory.
 */
object Modules {

    /**
     * Koin keys definitions by KClass, and the generic argument of AudioFactory is erased.
     * AudioFactory<AudioPlayer> and AudioFactory<ChangeableTempoAudioPlayer> are therefore told
     * apart only by these qualifiers. A consumer that asks for an AudioFactory without
     * get(AUDIO_PLAYER) or get(TEMPO_CHANGE_AUDIO_PLAYER) matches neither qualified single.
     */
    private val AUDIO_PLAYER = named("AudioPlayer")
    /**
     * The string is only a lookup key, and it must stay distinct from AUDIO_PLAYER's name. If the
     * two names were equal, both definitions would share one key.
     */
    private val TEMPO_CHANGE_AUDIO_PLAYER = named("ChangeableTempoAudioPlayer")

    /**
     * Holds one binding: get<StepListProvider>() and get<NetworkStepListProvider>() return the
     * same single instance.
     */
    val main = module {
        single { NetworkStepListProvider() } bind StepListProvider::class
    }

    /**
     * Many definitions here resolve Configuration and Dralanex1Interface, which this module does not
     * declare. They must be registered in the same Koin application, or get() throws when a
     * dependent single is first built. single builds one instance on first resolution and reuses
     * it, while factory builds a new one per injection.
     */
    val dralanex = module {
        // Each injection builds a new OkHttpClient. The connect timeout uses
        // AppConfig.Network.connectTimeout, and the read and write timeouts share
        // AppConfig.Network.timeout, all in seconds, so a value of 30 means 30 seconds.
        factory {
            OkHttpClient.Builder()
                .connectTimeout(AppConfig.Network.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(AppConfig.Network.timeout, TimeUnit.SECONDS)
                .writeTimeout(AppConfig.Network.timeout, TimeUnit.SECONDS)
                .build()
        }
        // Each injection creates a new service proxy. Every proxy comes from the one Retrofit
        // single, so all of them share its base URL and client.
        factory { get<Retrofit>().create(FileDownloadService::class.java) }

        // The base URL is read from EnvironmentService once, when this single is first built, so a
        // later change to the environment config is not picked up. Retrofit's builder rejects a
        // base URL whose path does not end in a slash. client(get()) draws one client from the
        // OkHttpClient factory at that moment, and Retrofit keeps using that client.
        single<Retrofit> {
            Retrofit.Builder()
                .baseUrl(get<EnvironmentService>().config.baseURLQuincyDownloadableAssets)
                .client(get())
                .build()
        }

        // Every definition that passes scope = get() shares this one scope on the main dispatcher.
        // CoroutineScope() adds a plain Job when the context has none. Cancelling this scope, or
        // an uncaught failure in one of its children, therefore cancels the coroutines of all
        // those consumers.
        single<CoroutineScope> { CoroutineScope(Dispatchers.Main) }

        // Both values are read from Configuration once, at construction. Because of the
        // Environment binding, get<Environment>() and get<EnvironmentService>() return the same
        // object, and the Retrofit single reads its base URL from it.
        single { EnvironmentService(get<Configuration>().environment, get<Configuration>().quincyHostOverride) } bind Environment::class

        // MirgaController has no interface binding, so consumers must request the concrete class.
        single { MirgaController() }
        // The factory receives Configuration.mirgaConfig when first built. It is reachable both by
        // its class and as MirgaFactory.
        single { SimpleMirgaFactory(get<Configuration>().mirgaConfig) } bind MirgaFactory::class

        // One Playlist instance serves as both PlaylistReader and PlaylistWriter. The tempo and
        // metronome streams that later definitions pull from PlaylistReader belong to this object.
        single { Playlist(get()) } binds arrayOf(PlaylistReader::class, PlaylistWriter::class)
        single { TimerExecutor() } bind Executor::class
        // Takes one container argument, resolved by its declared type. It is exposed as
        // SystemTiming, which many factories and services below receive.
        single { MirgaSystemTiming(get()) } bind SystemTiming::class

        // Takes two container arguments and serves as reader and writer. Several definitions
        // request the concrete Interactions class to pull streams, and they still get this same
        // single.
        single { Interactions(get(), get()) } binds arrayOf(InteractionsReader::class, InteractionsWriter::class)

        // Starts from AppConfig.TEMPO and receives the playlist's tempoStream; the last three
        // arguments are resolved by declared type. Consumers of MusicalTimeSource,
        // MusicalTimeSourceWriter or Resettable all share this one clock. Resettable is bound by
        // several singles in this module, and getAll<Resettable>() gathers each of them.
        single {
            LinearMusicalTimeSource(
                AppConfig.TEMPO,
                get<PlaylistReader>().tempoStream,
                get(),
                get(),
                get()
            )
        } binds arrayOf(Resettable::class, MusicalTimeSource::class, MusicalTimeSourceWriter::class)

        // A single AudioDuplex fills the input, output and duplex roles. Anything that asks for
        // AudioInput or AudioOutput gets the same object.
        single { AudioDuplex() } binds arrayOf(AudioInput::class, AudioOutput::class, AudioDuplex::class)

        // Exposed only as AudioEngineServiceType. Both arguments are resolved by declared type.
        single { DuplexAudioEngineService(get(), get()) } bind AudioEngineServiceType::class

        // Reachable only with get(AUDIO_PLAYER). It is a different instance from the unqualified
        // MirgaPlayerFactory single further down, even though both are built with the same
        // arguments.
        single<AudioFactory<AudioPlayer>>(AUDIO_PLAYER) {
            MirgaPlayerFactory(androidContext(), get(), get())
        }

        // Reads midiEventStream from whichever object serves MIDIInput. When the device status
        // provider is registered, the notifier listens to that provider instead of
        // MediaMIDIInputController.
        single { MirgaMIDINotifier(get(), get<MIDIInput>().midiEventStream, get()) }

        single { MediaMIDI(get(), get()) }
        single { FluidSynthPianoSampler(get(), get()) } bind MIDIPianoSampler::class
        single { MediaMIDIInputController(get(), get()) }
        single { MediaMIDIOutputController(get()) }
        // Receives the musical time source's positionAndTempoStream when built. It is the fallback
        // for MIDIEngine, so it is built only when something requests it directly, or requests
        // MIDIEngine while no device status provider is registered.
        single { CombinedMIDIEngine(get(), get(), get(), get<MusicalTimeSource>().positionAndTempoStream, get()) }

        // The device status service provider, when registered, takes over the MIDI roles.
        single<MIDIInput> {
            // The choice is made once, on the first resolution of MIDIInput. A provider registered
            // afterwards does not replace the cached instance. When the provider wins, this
            // definition does not build MediaMIDIInputController.
            getOrNull<SMPDeviceStatusServiceProviderInternal>() ?: get<MediaMIDIInputController>()
        }
        // Unlike MIDIInput, this always maps to MediaMIDIInputController. With the provider
        // registered, MIDIInput and MIDIInputController therefore resolve to two different
        // objects.
        single<MIDIInputController> {
            get<MediaMIDIInputController>()
        }

        // Follows the same rule as MIDIInput: the provider if it is registered at first
        // resolution, otherwise CombinedMIDIEngine. AdaptivePracticeLoopService reads
        // midiDeviceChangeStream from whichever object is chosen.
        single<MIDIEngine> {
            getOrNull<SMPDeviceStatusServiceProviderInternal>() ?: get<CombinedMIDIEngine>()
        }

        // Built from Configuration.midiConfig and midiPlaybackGain at construction. The synth
        // engine has no device status provider check.
        single<MIDISynthEngine> {
            FluidSynthEngine(get<Configuration>().midiConfig, get<Configuration>().midiPlaybackGain)
        }

        // Uses the same once-only selection as MIDIInput and MIDIEngine.
        single<MIDIOutput> {
            getOrNull<SMPDeviceStatusServiceProviderInternal>() ?: get<MediaMIDIOutputController>()
        }
        // Always MediaMIDIOutputController, whether or not the provider is registered, so
        // MIDIOutput and MIDIOutputController can be different objects.
        single<MIDIOutputController> {
            get<MediaMIDIOutputController>()
        }

        // If the device status provider is registered at first resolution, the factory gets an
        // empty vendor list. Otherwise it gets the Williams and Alesis LED factories, in that
        // order. Both LED factories resolve midiOutput and scope from the container, so they share
        // those singles. The factory is also reachable as HardwareKeyOverlayControllerFactory.
        single<MultiVendorKeyOverlayControllerFactory> {
            if (getOrNull<SMPDeviceStatusServiceProviderInternal>() != null) {
                MultiVendorKeyOverlayControllerFactory(emptyList())
            } else {
                MultiVendorKeyOverlayControllerFactory(
                    listOf(
                        WilliamsMidiLEDFactory(
                            midiOutput = get(),
                            scope = get(),
                        ),
                        AlesisMidiLEDFactory(
                            midiOutput = get(),
                            scope = get(),
                        ),
                    )
                )
            }
        } binds arrayOf(HardwareKeyOverlayControllerFactory::class)

        // This definition is unqualified, so get<MirgaPlayerFactory>() returns this instance, not
        // the AUDIO_PLAYER one. The two are separate objects.
        single {
            MirgaPlayerFactory(androidContext(), get(), get())
        }

        // Reachable only with get(TEMPO_CHANGE_AUDIO_PLAYER). Within this module,
        // MIDIOutItemController is its one consumer.
        single<AudioFactory<ChangeableTempoAudioPlayer>>(TEMPO_CHANGE_AUDIO_PLAYER) { FluidSynthPlayerFactory(get(), get()) }


        // Each delegate gets a fresh list holding one FlyerViewFactory. Because FlyerViewFactory
        // is bound to a factory definition, that element is a new SvgFlyerViewFactory each time. A
        // second flyer view implementation reaches the delegate only if it is added to this list.
        factory { FlyerViewFactoriesDelegate(listOf(get<FlyerViewFactory>())) }
        // The SVG cache is one shared instance. SvgMultilineScoreViewFactory and MediaManager
        // request it by class, so they hold this same object.
        single { SVGImageCache(get(), androidContext()) }
        single { SVGImageViewFactory(get()) }

        // As a factory, it builds a new instance on every injection. Each argument comes from its
        // own definition at that moment, so arguments that are singles are shared across all the
        // instances.
        factory {
            SvgFlyerViewFactory(
                svgImageCache = get(),
                musicalTimeSource = get(),
                interactionsReader = get(),
                interactionsWriter = get(),
                mirgaTrackingServiceType = get(),
                taskAppStateService = get(),
                systemTiming = get(),
                context = androidContext(),
                scope = get(),
                configuration = get()
            )
        } bind FlyerViewFactory::class
        // Reads the restart, drag-start and mute-audio streams at construction, which builds
        // ActivityStatusService, Interactions and TaskFeedbackConfigService first if needed. Audio
        // plays through the AUDIO_PLAYER factory. IOSystemController requests this class directly
        // and receives the same instance that is bound as AudioTrackItemControllerWriter and
        // Resettable.
        single {
            AudioTrackItemController(
                playlist = get(),
                musicalTimeSource = get(),
                itemStatusWriter = get(),
                interactions = get(),
                taskAppStateService = get(),
                restartStream = get<ActivityStatusReader>().getRestartStream(),
                dragStartedStream = get<Interactions>().dragStartedStream,
                muteAudioStream = get<TaskFeedbackConfigPublisher>().muteAudioStream,
                audioFactory = get(AUDIO_PLAYER),
                playbackMusicTrackingService = get(),
                scope = get()
            )
        } binds arrayOf(AudioTrackItemControllerWriter::class, Resettable::class)

        // Plays through the AUDIO_PLAYER factory and is reachable by class or as
        // InfiniteMetronomeFactoryType. Unlike the count-in factory, it also receives task state
        // and the interactions reader.
        single {
            InfiniteMetronomeFactory(
                musicalTimeSource = get(),
                audioFactory = get(AUDIO_PLAYER),
                taskAppStateService = get(),
                interactionsReader = get(),
                scope = get()
            )
        } bind InfiniteMetronomeFactoryType::class

        // The count-in variant receives only the time source, the AUDIO_PLAYER factory and the
        // scope.
        single {
            CountInMetronomeFactory(
                musicalTimeSource = get(),
                audioFactory = get(AUDIO_PLAYER),
                scope = get()
            )
        } bind CountInMetronomeFactoryType::class

        // Combines three streams read at construction: metronomeStream from Interactions, and the
        // count-in and infinite metronome streams from PlaylistReader. The two metronome factories
        // above are passed in beside them. Bound to Resettable.
        single {
            MetronomeItemController(
                metronomeStream = get<Interactions>().metronomeStream,
                countInMetronomeStream = get<PlaylistReader>().countInMetronomeStream,
                infiniteMetronomeStream = get<PlaylistReader>().infiniteMetronomeStream,
                taskAppStateService = get(),
                countInMetronomeFactory = get(),
                infiniteMetronomeFactory = get(),
                scope = get()
            )
        } bind Resettable::class

        // Wired like AudioTrackItemController, but without taskAppStateService or muteAudioStream.
        // A change to the shared inputs means checking both definitions.
        single {
            SimpleAudioItemController(
                playlist = get(),
                musicalTimeSource = get(),
                itemStatusWriter = get(),
                interactions = get(),
                restartStream = get<ActivityStatusReader>().getRestartStream(),
                dragStartedStream = get<Interactions>().dragStartedStream,
                audioFactory = get(AUDIO_PLAYER),
                playbackMusicTrackingService = get(),
                scope = get()
            )
        } bind Resettable::class

        // The only controller here that uses TEMPO_CHANGE_AUDIO_PLAYER, so its items play through
        // the FluidSynth player factory rather than the Mirga one. The rest of its wiring matches
        // AudioTrackItemController.
        single {
            MIDIOutItemController(
                playlist = get(),
                musicalTimeSource = get(),
                itemStatusWriter = get(),
                interactions = get(),
                taskAppStateService = get(),
                restartStream = get<ActivityStatusReader>().getRestartStream(),
                dragStartedStream = get<Interactions>().dragStartedStream,
                muteAudioStream = get<TaskFeedbackConfigPublisher>().muteAudioStream,
                audioFactory = get(TEMPO_CHANGE_AUDIO_PLAYER),
                playbackMusicTrackingService = get(),
                scope = get()
            )
        } bind Resettable::class

        // Resolves the four play item controllers by concrete class into a fixed list. They are
        // built before this controller and are the same singles bound as Resettable. A new play
        // item controller reaches IOSystemController only if it is added to this list.
        single {
            IOSystemController(
                midiEngine = get(),
                midiSynthEngine = get(),
                midiSampler = get(),
                audioEngine = get(),
                mirgaController = get(),
                audioStateWriter = get(),
                restartStream = get<ActivityStatusReader>().getRestartStream(),
                recordingService = get(),
                playItemControllers = listOf(
                    get<AudioTrackItemController>(),
                    get<MetronomeItemController>(),
                    get<SimpleAudioItemController>(),
                    get<MIDIOutItemController>(),
                ),
                scope = get(),
                permissions = get(),
            )
        } bind IOSystemControllerType::class

        // Needs only the Android context; it is exposed as BarsViewFactory.
        single {
            DefaultBarsViewFactory(androidContext())
        } bind BarsViewFactory::class

        // Explicitly requests PerformanceReader and TaskFeedbackConfigPublisher, which resolve to
        // the PerformanceInterface and TaskFeedbackConfigService singles. It has no interface
        // binding, so consumers request BarsAnimatorFactory itself.
        single {
            BarsAnimatorFactory(
                musicalTimeSource = get(),
                playlistReader = get(),
                performanceInterface = get<PerformanceReader>(),
                taskFeedbackPublisher = get<TaskFeedbackConfigPublisher>(),
                scope = get(),
            )
        }

        // Five streams are taken from Interactions when this single is built. The same instance
        // serves TaskNotifier and PerformanceQuery.
        single {
            MirgaTaskNotifier(
                musicalTimeSource = get(),
                mirgaController = get(),
                recordingService = get(),
                taskAppStateService = get(),
                scrolledScoreTrackingService = get(),
                pauseStream = get<Interactions>().isPausedStream,
                jumpToPositionStream = get<Interactions>().jumpToPositionStream,
                dragStartedStream = get<Interactions>().dragStartedStream,
                feedbackSwitchStream = get<Interactions>().feedbackStream,
                tempoStream = get<Interactions>().tempoStream,
                scope = get()
            )
        } binds arrayOf(TaskNotifier::class, PerformanceQuery::class)

        // Both wrappers are registered by class, with no arguments and no interface binding.
        single {
            PerformanceInterfaceWrapper()
        }
        single {
            MonitoringInterfaceWrapper()
        }
        // Exposed as EventRecorderType, which PerformanceInterface requests explicitly.
        single { EventRecorder(get()) } bind EventRecorderType::class
        single { DebugPerformanceProvider() }
        // Builds its own SharedPreferencesManager on the application context. The feedback and
        // onboarding stores below do the same, so each holds a separate manager object.
        single { TrainerDebugSettings(SharedPreferencesManager(androidContext())) } bind TrainerDebugSettingsType::class
        // onClose runs when Koin drops this instance, such as when the module is unloaded or Koin
        // stops. The ?. skips cancel when the holder is null.
        single {
            DebugMonitorStateHolder(
                performanceInterface = get(),
                monitoringInterface = get(),
                uiPerformanceServiceType = get(),
                musicalTimeSource = get(),
                audioStateReader = get(),
                debugPerformanceProvider = get(),
                trainerDebugSettings = get(),
                interactionsReader = get()
            )
        } onClose { holder -> holder?.cancel() }
        // Exposed as PerformanceReader only. RecordingService requests the concrete
        // PerformanceInterface and gets the same single. The time source is passed through its
        // writer interface, and the recorder through EventRecorderType.
        single {
            PerformanceInterface(
                performanceInterfaceWrapper = get(),
                musicalTimeSourceWriter = get<MusicalTimeSourceWriter>(),
                eventRecorder = get<EventRecorderType>(),
                debugPerformanceProvider = get(),
                scope = get()
            )
        } binds arrayOf(PerformanceReader::class)
        // Takes two container arguments and is exposed as MonitoringReader, following the same
        // pattern as PerformanceInterface.
        single { MonitoringInterface(get(), get()) } binds arrayOf(MonitoringReader::class)
        // The arguments are positional, and each get() resolves by the parameter type at its
        // position. The seventh is the restart stream, read from ActivityStatusReader at
        // construction. Reordering FlyerTaskScheduler's constructor means this call must change
        // with it.
        single { FlyerTaskScheduler(get(), get(), get(), get(), get(), get(), get<ActivityStatusReader>().getRestartStream(), get()) } bind TaskScheduler::class

        // One notifier instance backs both AudioStateReader and AudioStateWriter.
        single { AudioStateNotifier(get()) } binds arrayOf(AudioStateReader::class, AudioStateWriter::class)

        single { NotificationProvider() } bind NotificationProviderType::class

        // The first argument is a fixed string, and the second is resolved by type. The provider
        // is exposed as QuincyDataProvider.
        single { QuincyDownloadDataProvider("scheduler", get()) } bind QuincyDataProvider::class

        // Takes one container argument and is exposed as QuincyStepReader.
        single { QuincyYAMLCachedStepReader(get()) } bind QuincyStepReader::class

        // Holds three directory resolvers in order: bundle, download directory and storage
        // directory. The last two paths are derived from the Android context when this single is
        // built. Exposed as DataProvider, which FlyerActivityYAMLParser requests explicitly.
        single {
            MixedDataProvider(
                listOf(
                    DirectoryFileResolver(
                        baseUrl = "",
                        fileLocation = FileLocation.BUNDLE,
                    ),
                    DirectoryFileResolver(
                        baseUrl = AppConfig.ContentConfig.downloadDirectory(androidContext()),
                        fileLocation = FileLocation.DOWNLOAD,
                    ),
                    DirectoryFileResolver(
                        baseUrl = AppConfig.ContentConfig.storageDirectory(androidContext()),
                        fileLocation = FileLocation.LOCAL,
                    ),
                )
            )
        } bind DataProvider::class

        // One instance is both StepStateReader and StepStateWriter. AdaptivePracticeLoopService
        // reads summaryFeedbackStream from it.
        single { StepStateService(get()) } binds arrayOf(StepStateReader::class, StepStateWriter::class)

        // activityProgressCallback is cast to a function over a map. Generic types are erased, so
        // the cast checks only that the value is a one-argument function. Any other value throws
        // when this single is first built, and a function with a different parameter type fails
        // later, when it is called. The evaluated, tempo and metronome streams are taken at
        // construction.
        single {
            Dralanex1ActivityProgressService(
                activityProgress = get<Dralanex1Interface>().activityProgressCallback as (Map<String, Any?>) -> Unit,
                evaluatedStream = get<PerformanceReader>().evaluatedExpectationsStream,
                tempoStream = get<Interactions>().tempoStream,
                metronomeStream = get<Interactions>().metronomeStream,
                taskAppStateService = get(),
                scope = get(),
            )
        } binds arrayOf(ActivityProgressWriter::class, ActivityProgressReader::class)

        // smartButtonPort and defaultButtonAction use getOrNull, so either one is null when no
        // definition exists for it. The device-connected stream maps each device list to whether
        // it is non-empty: an empty list gives false, and a list of one device gives true. The
        // three feature flags are read from Configuration once, at construction.
        single {
            AdaptivePracticeLoopService(
                performanceReader = get(),
                taskAppStateService = get(),
                pauseMenuConfigWriter = get(),
                interactionsWriter = get(),
                stepStateWriter = get(),
                restartStream = get<ActivityStatusReader>().getRestartStream(),
                loopWrappedStream = get<InteractionsReader>().loopWrappedStream,
                isPausedStream = get<InteractionsReader>().isPausedStream,
                summaryFeedbackStream = get<StepStateReader>().summaryFeedbackStream,
                scope = get(),
                smartButtonPort = getOrNull<SmartButtonPort>(),
                defaultButtonAction = getOrNull<TrainerButtonDefaultActionHandler>(),
                onboardingStore = get(),
                featureEnabled = get<Configuration>().practiceLoopEnabled,
                successEnabled = get<Configuration>().loopSuccessEnabled,
                tempoAdjustmentEnabled = get<Configuration>().autoTempoAdjustmentEnabled,
                trainerDebugSettings = get(),
                voiceOverPlayer = get(),
                practiceLoopTracking = get(),
                midiDeviceConnectedStream = get<MIDIEngine>().midiDeviceChangeStream.map { devices: List<MIDIDevice> -> devices.isNotEmpty() },
                activityStartedStream = get<ActivityStatusReader>().getActivityStartedStream(),
            )
        } bind AdaptivePracticeLoopServiceType::class

        // Requests DataProvider, DataLoader and ContentL10n explicitly. In this module these
        // resolve to MixedDataProvider, DownloadFileDataLoader and MemoryContentL10n.
        single {
            FlyerActivityYAMLParser(
                dataProvider = get<DataProvider>(),
                dataLoader = get<DataLoader>(),
                contentL10n = get<ContentL10n>()
            )
        }
        // The explainer parser needs only ContentL10n, and the multiline score parser on the next
        // line needs nothing from the container.
        single { ExplainerActivityYAMLParser(contentL10n = get<ContentL10n>()) }
        single { MultilineScoreYAMLActivityParser() }
        // Maps ImageType to a view factory, and only SVG has an entry. The SVG factory is built
        // once here with the shared SVGImageCache, and every other ImageType finds nothing in the
        // map.
        single {
            MultilineScoreViewFactoriesDelegate(
                mapOf(
                    ImageType.SVG to SvgMultilineScoreViewFactory(svgImageCache = get<SVGImageCache>())
                )
            )
        }

        // The widest consumer here: it pulls scheduling, playback, tracking and state services,
        // plus all three parsers requested by class. Building it builds every needed single that
        // does not exist yet. Like the controllers, it reads the restart stream at construction.
        single {
            ActivitySchedulerFactory(
                taskScheduler = get(),
                configuration = get(),
                contentL10n = get(),
                quincyDataProvider = get(),
                musicalTimeSource = get(),
                mirgaHealthChecker = get(),
                stepStateWriter = get(),
                activityProgressWriter = get(),
                playlistWriter = get(),
                performanceReader = get(),
                taskNotifier = get(),
                environment = get(),
                playItemStatusReader = get(),
                taskAppStateService = get(),
                performanceQuery = get(),
                feedbackStore = get(),
                restartStream = get<ActivityStatusReader>().getRestartStream(),
                scope = get(),
                taskConfigurator = get(),
                flyerActivityParser = get<FlyerActivityYAMLParser>(),
                explainerActivityParser = get<ExplainerActivityYAMLParser>(),
                multilineScoreParser = get<MultilineScoreYAMLActivityParser>(),
                multilineScoreStore = get(),
                playedBackMusicTracker = get(),
                adaptivePracticeLoop = get(),
                practiceLoopTracking = get(),
            )
        } bind ActivitySchedulerFactoryType::class

        // Exposed as QuincySchedulerType and Resettable. Building it also builds whatever its
        // assetsProcessor argument resolves to, along with that object's own dependencies.
        single {
            QuincyScheduler(
                assetsProcessor = get(),
                interactionsReader = get(),
                pauseMenuConfigWriter = get(),
                activityStatusWriter = get(),
                playedBackMusicTracker = get(),
                scope = get(),
            )
        } binds arrayOf(QuincySchedulerType::class, Resettable::class)

        // Many definitions call getRestartStream() or getActivityStartedStream() on this service
        // while they are being constructed, so it is built before any of them. One instance is
        // both reader and writer.
        single { ActivityStatusService(get()) } binds arrayOf(ActivityStatusReader::class, ActivityStatusWriter::class)

        // Bound to Resettable, and consumers that request AudioVisualAnimationFactory by class get
        // this same single. Plays through the AUDIO_PLAYER factory.
        single { AudioVisualAnimationFactory(audioFactory = get(AUDIO_PLAYER), systemTiming = get()) } bind Resettable::class

        // Each of these stores builds its own SharedPreferencesManager on the application context.
        single { FeedbackStore(SharedPreferencesManager(androidContext())) } bind FeedbackStoreType::class
        single {
            SmartButtonOnboardingStore(
                sharedPreferencesManager = SharedPreferencesManager(
                    androidContext(),
                )
            )
        } bind SmartButtonOnboardingStoreType::class
        single {
            FeedbackLoopOnboardingStore(
                sharedPreferencesManager = SharedPreferencesManager(
                    androidContext(),
                )
            )
        } bind FeedbackLoopOnboardingStoreType::class

        // A new HandVideoScaleModel is created when this single is built, so the shared video
        // player factory has one scale model. The volume is Configuration.videoVolume, read at
        // construction.
        single {
            VideoExoPlayerFactory(
                dataProvider = get(),
                scaleModel = HandVideoScaleModel(),
                scope = get(),
                volume = get<Configuration>().videoVolume
            )
        } bind VideoPlayerFactory::class

        single {

            // Takes the drag-start stream from Interactions once, when built.
            HandVideoAnimatorFactory(
                videoPlayerFactory = get(),
                dragStartedStream = get<Interactions>().dragStartedStream,
                scope = get()
            )
        }

        // Takes two container arguments and is exposed as KeyOverlaysStateFactory.
        single { MinDurationKeyOverlaysStateFactory(get(), get()) } bind KeyOverlaysStateFactory::class

        // One instance backs both PlayItemStatusReader and PlayItemStatusWriter.
        single { PlayItemStatusService(get()) } binds arrayOf(PlayItemStatusReader::class, PlayItemStatusWriter::class)

        // The list's only element is the shared SVG cache. Anything the manager does through that
        // entry affects the same cache that SvgMultilineScoreViewFactory uses.
        single { MediaManager(listOf(get<SVGImageCache>())) } bind MediaManagerType::class

        single { RetrofitResourceLoaderFactory(get(), get()) } bind ResourceLoaderFactory::class

        // Takes three container arguments, with the Android context in third position. Exposed as
        // ResourceLoadingServiceInterface.
        single { ResourceLoadingService(get(), get(), androidContext(), get()) } bind ResourceLoadingServiceInterface::class

        // One instance backs both LoadingNotifierReader and LoadingNotifierWriter.
        single { LoadingNotifierService(get()) } binds arrayOf(LoadingNotifierReader::class, LoadingNotifierWriter::class)

        // The same SolsaniaNavigator is returned for Navigator and NavigatorReader.
        single {
            SolsaniaNavigator(get())
        } binds arrayOf(Navigator::class, NavigatorReader::class)

        // releaseTag is null when Configuration.contentConfig is null, because ?. short-circuits.
        // UnzipServiceType is bound to a factory, so if unzipService resolves through it, this
        // handler gets its own fresh instance.
        single {
            QuincyAssetHandler(
                releaseTag = get<Configuration>().contentConfig?.quincyReleaseTag,
                mediaManager = get(),
                unzipService = get(),
                dataProvider = get(),
                quincyStepReader = get(),
                activitySchedulerFactory = get(),
                resourceLoadingService = get(),
                loadingNotifierWriter = get(),
                alertService = get(),
                alertServiceNotifier = get(),
                systemTiming = get(),
                navigator = get(),
                scope = get(),
            )
        } binds arrayOf(QuincyAssetProcessor::class)

        // Six positional arguments, each resolved by the type declared at its position in the
        // constructor.
        single { KeyOverlaysAnimatorFactory(get(), get(), get(), get(), get(), get()) }

        // The root folder comes from Configuration.dataRecordingRootFolder, read at construction.
        single { RecordingFolderProvider(get<Configuration>().dataRecordingRootFolder) } bind RecordingFolderProviderType::class
        // performanceDataStream is taken from the concrete PerformanceInterface single, and
        // recording settings from Configuration.recordingConfiguration. Both are read once, when
        // built.
        single {
            RecordingService(
                recordingFolderProvider = get(),
                systemTiming = get(),
                eventRecorder = get(),
                mirgaDataRecorder = get(),
                performanceDataStream = get<PerformanceInterface>().performanceDataStream,
                scope = get(),
                config = get<Configuration>().recordingConfiguration,
            )
        } bind RecordingServiceType::class

        // Both callbacks are taken from Dralanex1Interface at construction, and one instance serves
        // both tracking interfaces.
        single { Dralanex1TrackingService(get<Dralanex1Interface>().trackingCallback as (Map<String, Any?>) -> Unit, get<Dralanex1Interface>().uiTrackingCallback as (Map<String, Any?>) -> Unit) } binds arrayOf(TrackingService::class, UiTrackingService::class)

        // The AssetsFileDataLoader is constructed inline on the app context, not resolved from the
        // container, so it is a different object from the DataLoader single below.
        single { MemoryContentL10n(get(), AssetsFileDataLoader(androidContext()), true) } bind ContentL10n::class
        // DataLoader resolves to DownloadFileDataLoader.
        single { DownloadFileDataLoader() } bind DataLoader::class

        single { RecordingPermissions() } bind PermissionType::class

        // The alert service and its notifier each take one container argument. The notifier serves
        // as both writer and reader.
        single { SystemAlertDialogService(get()) } bind AlertService::class
        single { AlertServiceNotifier(get()) } binds arrayOf(AlertServiceNotifierWriter::class, AlertServiceNotifierReader::class)
        single { FullscreenVideoAnimatorFactory(get(), get()) }

        single { NetworkConnection() }

        // Exposed as TimeTrackingService.
        single { DispatchTimeTrackingService() } bind TimeTrackingService::class

        // Takes no arguments, but most controllers and factories here receive it, so they all
        // share this one instance.
        single { TaskAppStateService() } bind TaskAppStateServiceType::class

        // One instance backs both PauseMenuConfigurationReader and PauseMenuConfigurationWriter.
        single { PauseMenuConfigurationService(get()) } binds arrayOf(PauseMenuConfigurationReader::class, PauseMenuConfigurationWriter::class)

        single { MirgaTrackingService(get(), get(), get()) } bind MirgaTrackingServiceType::class

        single { PracticeLoopTrackingService(get(), get(), get()) } bind PracticeLoopTrackingServiceType::class

        // Ten positional arguments: the eighth is Configuration.mirgaConfig, and the ninth is a
        // fixed false. PerformanceMonitoringService requests the concrete
        // MetricsMonitoringService, which is this same single.
        single { MetricsMonitoringService(get(), get(), get(), get(), get(), get(), get(), get<Configuration>().mirgaConfig, false, get()) } bind MetricsMonitoringServiceType::class

        // Image views are looked up by ImageType, and only SVG maps to the shared
        // SVGImageViewFactory. pausedStream is Interactions' isPausedStream, read at construction.
        single {
            ExplainerAnimatorFactory(
                playlistWriter = get(),
                itemStatusReader = get(),
                musicalTimeSource = get(),
                audioVisualAnimationFactory = get(),
                audioTrackItemController = get(),
                imageViewFactories = mapOf(
                    ImageType.SVG to get<SVGImageViewFactory>(),
                ),
                pausedStream = get<Interactions>().isPausedStream,
            )
        } bind ExplainerAnimatorFactoryType::class

        single { ExplainerController(get()) } bind ExplainerControllerType::class

        single { AVMediaConverter() } bind MediaConverter::class
        single { FeedbackAnimatorFactory(get(), get()) } bind FeedbackAnimatorFactory::class

        // MirgaDataRecorder takes one container argument and is exposed as MirgaDataRecorderType.
        // The wrapper on the next line is a separate single, registered by class.
        single { MirgaDataRecorder(get()) } bind MirgaDataRecorderType::class
        single { MirgaDataRecorderWrapper() }

        single { UIPerformanceService(get()) } bind UIPerformanceServiceType::class

        // This player and PracticeLoopVoiceOverPlayer both play through the AUDIO_PLAYER factory.
        single { LoopCountInPlayer(get(AUDIO_PLAYER), get(), get()) }

        single { PracticeLoopVoiceOverPlayer(get(AUDIO_PLAYER), get()) } bind PracticeLoopVoiceOverPlayerType::class

        // Ten positional arguments, each resolved by its declared type; bound to Resettable.
        single { LoopManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind Resettable::class

        // The second argument is Interactions' drag-start stream, read when this single is built.
        single { MirgaHealthChecker(get(), get<Interactions>().dragStartedStream, get()) } bind MirgaHealthCheckerType::class

        single { FlyerFeedbackAnimatorFactory(get(), get(), get(), get(), get()) }

        // One instance is both TaskFeedbackConfigServiceType and TaskFeedbackConfigPublisher. The
        // muteAudioStream that the item controllers read comes from this object.
        single { TaskFeedbackConfigService(get(), get(), get()) } binds arrayOf(TaskFeedbackConfigServiceType::class, TaskFeedbackConfigPublisher::class)

        // If its two feedback config arguments are typed as the two interfaces bound above, both
        // resolve to the same TaskFeedbackConfigService instance.
        single {
            TaskConfigurator(
                configuration = get(),
                interactionsReader = get(),
                taskFeedbackConfigService = get(),
                taskFeedbackConfigPublisher = get(),
                taskAppStateService = get(),
                playedBackMusicTracker = get(),
                activityParser = get(),
                scope = get(),
            )
        } binds arrayOf(TaskConfiguratorType::class)

        // Every injection of UnzipServiceType or UnzipService builds a new UnzipService.
        factory { UnzipService() } bind UnzipServiceType::class

        // Reads performanceStream from MetricsMonitoringService and Configuration.debugMode once,
        // at construction.
        single { PerformanceMonitoringService(get<MetricsMonitoringService>().performanceStream, get(), get<Configuration>().debugMode, get()) } bind PerformanceMonitoringServiceType::class

        // Both stores read appPreferences from the Android context through the host extension.
        single { PauseMenuStore(androidContext().appPreferences) } bind PauseMenuStoreType::class
        single { MultilineScoreStore(androidContext().appPreferences) } bind MultilineScoreStoreType::class

        // Takes one container argument and has no interface binding.
        single { AnimationsScaleService(get()) }

        // eddieSongId is null when contentConfig is null. This is the only definition here bound
        // to PlayedBackMusicTrackingService.
        single {
            SystemTimingBasedPlaybackTrackingService(
                trackingService = get(),
                systemTiming = get(),
                taskAppStateService = get(),
                eddieSongId = get<Configuration>().contentConfig?.eddieSongId,
            )
        } bind PlayedBackMusicTrackingService::class
    }
}
