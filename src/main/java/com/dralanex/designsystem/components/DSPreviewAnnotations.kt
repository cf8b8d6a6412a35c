package com.dralanex.designsystem.components

import androidx.compose.ui.tooling.preview.Preview

/** Multipreview annotations of the design system's previews (tooling only; nothing reads them at run time). */
@Preview(name = "Default")
annotation class DsPreviewDefault

@Preview(name = "Design system")
annotation class PreviewDesignSystem

@Preview(name = "SMP")
annotation class PreviewSmp

@Preview(name = "Phone", widthDp = 390, heightDp = 844)
@Preview(name = "Tablet", widthDp = 1024, heightDp = 768)
annotation class DesignSystemPreviews

@Preview(name = "Theme variants", widthDp = 1024)
annotation class DesignSystemThemeVariantsPreview

@Preview(name = "Phone", widthDp = 390, heightDp = 844)
annotation class SmeDevicePreviews(val useResource: Boolean = true)

@Preview(name = "Tablet", widthDp = 1024, heightDp = 768)
@Preview(name = "Tablet large", widthDp = 1366, heightDp = 1024)
annotation class PreviewTabletsDevices

/** Marks a composable whose rendering a screenshot test captures. */
@Target(AnnotationTarget.FUNCTION)
annotation class RunScreenshotTest
