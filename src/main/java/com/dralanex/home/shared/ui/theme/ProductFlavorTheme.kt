package com.dralanex.home.shared.ui.theme

import com.dralanex.designsystem.theme.dralanexTheme
import com.dralanex.designsystem.theme.smpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository

/**
 * The when has no else, so a new ProductFlavor will not compile until it gets a theme here.
 */
fun AppConfigRepository.ProductFlavor.dsTheme(): DSTheme {
    return when (this) {
        AppConfigRepository.ProductFlavor.DRALANEX -> dralanexTheme
        AppConfigRepository.ProductFlavor.SMP -> smpTheme
    }
}
