/*
 * Maps each product flavor to its design-system theme; the exhaustive when means adding a flavor
 * without a branch here fails to compile.
 */
package com.dralanex.home.shared.ui.theme

import com.dralanex.designsystem.theme.DralanexTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository

fun AppConfigRepository.ProductFlavor.dsTheme(): DSTheme {
    return when (this) {
        AppConfigRepository.ProductFlavor.DRALANEX -> DralanexTheme
        AppConfigRepository.ProductFlavor.SMP -> SmpTheme
    }
}
