/*
 * Decides whether hybrid learning is available. The SMP flavor always gives false. Any other
 * flavor gives true only when the flag is set and the locale identifier equals exactly "en", so
 * "en-US" gives false.
 */
package com.dralanex.home.shared.domain.useCase

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.l10n.L10n

internal class IsHybridLearningAvailableByLocaleUseCase(
    private val l10n: L10n,
    private val appConfigRepository: AppConfigRepository
) : IsHybridLearningAvailableUseCase {

    private val isFeatureEnabled = true

    override operator fun invoke(): Boolean =
        when (appConfigRepository.productFlavor.value) {
            AppConfigRepository.ProductFlavor.SMP -> false
            else -> isFeatureEnabled && l10n.localeIdentifier() == "en"
        }
}
