package com.dralanex.home.shared.ui.image

import org.koin.core.component.KoinComponent

/**
 * [org.koin.core.component.KoinComponent] anchor used only to resolve the [io.ktor.client.HttpClient]
 * for the SVG image loader from Koin.
 */
internal object SvgImageLoaderDependencies : KoinComponent
