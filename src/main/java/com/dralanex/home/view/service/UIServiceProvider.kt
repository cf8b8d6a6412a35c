package com.dralanex.home.view.service

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.dralanex.designsystem.theme.DSResponsiveProvider
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.memory.MemoryResources
import com.dralanex.home.shared.ui.theme.dsTheme
import com.dralanex.home.theme.LocalTypography
import com.dralanex.home.theme.homeTypography
import com.dralanex.home.view.service.compositionlocal.LocalDeviceInfoService
import com.dralanex.home.view.service.compositionlocal.LocalDisplayModeService
import com.dralanex.home.view.service.compositionlocal.LocalSharedRes
import com.dralanex.home.view.service.compositionlocal.PreviewDisplayModeService
import org.koin.compose.koinInject

/**
 * Both the app and preview entry points go through this one function, so they get the same
 * provider nesting and the same set of composition locals.
 */
@Composable
private fun UIServiceProvider(
    deviceInfoService: BreakpointsDeviceInfoService,
    displayModeService: DisplayModeService,
    sharedRes: SharedRes,
    theme: DSTheme,
    content: @Composable () -> Unit,
) {
    DSThemeProvider(
        theme = theme,
    ) {
        // homeTypography() and content run inside both providers, so they see whatever locals
        // DSThemeProvider and DSResponsiveProvider set.
        DSResponsiveProvider {
            CompositionLocalProvider(
                LocalTypography provides homeTypography(),
                LocalSharedRes provides sharedRes,
                LocalDeviceInfoService provides deviceInfoService,
                LocalDisplayModeService provides displayModeService,
            ) {
                content()
            }
        }
    }
}

/**
 * Provides UI service dependencies to the composable content, including typography, theming, and
 * responsive provider.
 *
 * This function is intended to wrap the root content of the application and provide services like
 * typography, color scheme, and a responsive layout configuration to the UI.
 *
 * @param themeOverride The [DSTheme] to be applied. Defaults to null, in which case a default theme
 *   based on the app's flavor is used.
 * @param content The composable content that will have access to the provided services.
 */
@Composable
fun AppUIServiceProvider(
    themeOverride: DSTheme? = null,
    content: @Composable () -> Unit,
) {

    // Collected as state so a change in product flavor recomposes and swaps the flavor theme. It
    // is collected even when themeOverride is set.
    val productFlavor by
        koinInject<AppConfigRepository>()
            .productFlavor
            .collectAsState()

    val deviceInfoService = koinInject<BreakpointsDeviceInfoService>()

    val displayModeService = koinInject<DisplayModeService>()

    val sharedRes = koinInject<SharedRes>()

    // A non-null themeOverride always wins; the flavor-based theme is used only when it is null.
    UIServiceProvider(
        deviceInfoService = deviceInfoService,
        displayModeService = displayModeService,
        sharedRes = sharedRes,
        theme = themeOverride ?: productFlavor.dsTheme(),
        content = content,
    )
}

@Composable
fun PreviewUIServiceProvider(
    locale: String = "en",
    showContentId: Boolean = false,
    productFlavor: AppConfigRepository.ProductFlavor? = AppConfigRepository.ProductFlavor.DRALANEX,
    content: @Composable () -> Unit,
) {

    val context = LocalContext.current

    // Every service is built directly here instead of through koinInject, so previews need no
    // injection setup.
    UIServiceProvider(
        deviceInfoService = BreakpointsDeviceInfoService(context = context),
        displayModeService =
            PreviewDisplayModeService(showContentId = showContentId),
        sharedRes = MemoryResources(deviceLocale = locale),
        theme = (productFlavor ?: AppConfigRepository.ProductFlavor.DRALANEX).dsTheme(),
        content = content,
    )
}
