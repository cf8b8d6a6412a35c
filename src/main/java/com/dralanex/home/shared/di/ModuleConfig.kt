package com.dralanex.home.shared.di

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.recording.TrainerAudioRecorder
import kotlin.coroutines.CoroutineContext
import org.koin.core.module.Module

data class ModuleConfig(
    val deviceLocale: String,
    val deviceLocaleTag: String,
    val backgroundContext: CoroutineContext? = null,
    val injections: Injections = Injections(),
    val injectedModules: List<Module> = emptyList()
) {
    /**
     * Every field defaults to null, so callers pass only the dependencies they supply.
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
     * Returns a new config with extra appended after the existing modules; the receiver is
     * unchanged and duplicate modules are kept.
     */
    fun withModules(extra: List<Module>) = copy(
        injectedModules = injectedModules + extra
    )
}
