/*
 * Keeps a UserInfoViewState current by collecting the repository's user level and premium flows
 * into it. Hybrid learning availability is read once, when the view model is built.
 */
package com.dralanex.home.shared.ui.viewmodel.data

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.IsHybridLearningAvailableUseCase
import com.dralanex.home.shared.platform.ViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserInfoViewModel : ViewModel<UserInfoViewState>(UserInfoViewState()), KoinComponent {

    private val userInfoRepository: UserInfoRepository by inject()
    private val hybridLearningAvailableUseCase: IsHybridLearningAvailableUseCase by inject()

    init {
        // Each flow gets its own coroutine because collect suspends for as long as the flow emits,
        // so a shared coroutine would never reach the second collect.
        viewModelScope.launch {
            userInfoRepository.userLevel.collect { userLevel ->
                mutableState.update { it.copy(userLevel = userLevel) }
            }
        }
        viewModelScope.launch {
            userInfoRepository.isPremium.collect { isPremium ->
                mutableState.update { it.copy(isPremium = isPremium) }
            }
        }
        // This value is computed once and is not observed afterwards; update merges it atomically
        // with concurrent writes from the collectors.
        mutableState.update {
            it.copy(hybridLearningAvailable = hybridLearningAvailableUseCase())
        }
    }
}
