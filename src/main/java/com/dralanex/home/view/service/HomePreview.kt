/*
 * Builds preview wrappers that place content inside HomeTheme, which itself sits inside
 * PreviewUIServiceProvider configured with a locale, a content-ID toggle and a product flavor.
 */
package com.dralanex.home.view.service

import androidx.compose.runtime.Composable

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.theme.HomeTheme

/**
 * Defaults to the DRALANEX flavor; a null flavor is passed through unchanged.
 */
@Composable
fun HomePreview(
    locale: String = "en",
    showContentId: Boolean = false,
    productFlavor: AppConfigRepository.ProductFlavor? = AppConfigRepository.ProductFlavor.DRALANEX,
    content: @Composable () -> Unit,
) = PreviewUIServiceProvider(locale, showContentId, productFlavor) { HomeTheme { content() } }

/**
 * Forwards to HomePreview with the SMP flavor fixed, so callers can't choose a flavor here.
 */
@Composable
fun SmpHomePreview(
    locale: String = "en",
    showContentId: Boolean = false,
    content: @Composable () -> Unit,
) = HomePreview(locale, showContentId, productFlavor = AppConfigRepository.ProductFlavor.SMP, content = content)
