/*
 * Contract for choosing the navigation target after configuration.
 */
package com.dralanex.home.shared.domain.useCase.navigation

interface DetermineHomeNavigationUseCase {

    suspend operator fun invoke(): PostConfigurationNavigation
}
