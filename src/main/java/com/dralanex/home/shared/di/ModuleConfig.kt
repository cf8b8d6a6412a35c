/*
 * Holds the settings a caller supplies when building the dependency graph: the device locale
 * values, an optional background coroutine context, host-supplied dependency instances and extra
 * Koin modules. createHostAppInjectionsModule turns those Injections into a Koin module, binding
 * each non-null instance as a singleton under its interface type.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.recording.TrainerAudioRecorder
import kotlin.coroutines.CoroutineContext
import org.koin.core.module.Module
import org.koin.dsl.module

data class ModuleConfig(
    val deviceLocale: String,
    val deviceLocaleTag: String,
    val backgroundContext: CoroutineContext? = null,
    val injections: Injections = Injections(),
    val injectedModules: List<Module> = emptyList()
) {
    /**
     * Every field defaults to null, so a host supplies only the dependencies it implements; null
     * ones get no binding in the host-app module.
     */
    data class Injections(
        val userInfoRepository: UserInfoRepository? = null,
        val appConfigRepository: AppConfigRepository? = null,
        val trainerConfigRepository: TrainerConfigRepository? = null,
        val midiInfoService: MidiInfoService? = null,
        val hostInterface: HostInterface? = null,
        val trainerAudioRecorder: TrainerAudioRecorder? = null
    )

    /**
     * Returns a new config with extra appended after the existing modules and leaves the receiver
     * unchanged, e.g. [a] plus [b, c] gives [a, b, c].
     */
    fun withModules(extra: List<Module>) = copy(
        injectedModules = injectedModules + extra
    )
}

// Only the injections provided by the host app are registered.
fun createHostAppInjectionsModule(injections: ModuleConfig.Injections): Module = module {
    // Each value is read into a local val so the null check smart-casts it and the definition
    // lambda captures a non-null reference.
    val userInfoRepository = injections.userInfoRepository
    if (userInfoRepository != null) {
        single<UserInfoRepository> { userInfoRepository }
    }
    val appConfigRepository = injections.appConfigRepository
    if (appConfigRepository != null) {
        single<AppConfigRepository> { appConfigRepository }
    }
    val trainerConfigRepository = injections.trainerConfigRepository
    if (trainerConfigRepository != null) {
        single<TrainerConfigRepository> { trainerConfigRepository }
    }
    val midiInfoService = injections.midiInfoService
    if (midiInfoService != null) {
        single<MidiInfoService> { midiInfoService }
    }
    val hostInterface = injections.hostInterface
    if (hostInterface != null) {
        single<HostInterface> { hostInterface }
    }
    val trainerAudioRecorder = injections.trainerAudioRecorder
    if (trainerAudioRecorder != null) {
        single<TrainerAudioRecorder> { trainerAudioRecorder }
    }
}
