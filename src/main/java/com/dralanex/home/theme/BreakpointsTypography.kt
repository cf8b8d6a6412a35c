/*
 * Supplies breakpoint-based text styles for Compose, all marked deprecated, and converts
 * TextConfig values into TextStyle. A static CompositionLocal carries a
 * BreakpointsCustomTypography whose default is built from Lato styles. The breakpointsTypography
 * getter reads that local, and each typography function picks one of its properties by the device
 * division that a BreakpointsDeviceInfoService reports. The enum overload of breakpointsTypography
 * routes a BreakPointTextType to the matching function and passes its service along, so the whole
 * lookup sees one division. The lesson card and button status functions build fixed styles inline
 * and never consult the local, and customTypography maps a TextConfig straight into a TextStyle.
 */
package com.dralanex.home.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.compositionlocal.deviceInfoService
import component.subscription.resources.Fonts.latoFamily

/**
 * A CompositionLocal that holds the current [BreakpointsCustomTypography] instance.
 *
 * Any UI component that reads from it recomposes when a provider supplies a new value.
 *
 * The default value holds the Lato based text styles for every breakpoint, so a value is
 * available even when no provider has been set.
 */
@Deprecated("Use TextConfig")
val LocalBreakpointsTypography = staticCompositionLocalOf {
    // Every style is passed positionally, so its place in this list alone decides which
    // BreakpointsCustomTypography property it fills; inserting or removing one entry shifts every
    // later style into the wrong slot. All of them use latoFamily and FontStyle.Normal and differ
    // only in size, Bold or Normal weight, and line height. Line heights are absolute sp values,
    // not multipliers, so the first style at 58sp with 66sp keeps an 8sp gap. The lambda runs only
    // when a read finds no provider, and because the local is static, a newly provided value
    // recomposes everything inside that provider.
    return@staticCompositionLocalOf BreakpointsCustomTypography(
        TextStyle(
            fontSize = 58.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 66.sp
        ), TextStyle(
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 54.sp
        ), TextStyle(
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 46.sp
        ), TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 40.sp
        ), TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 36.sp
        ), TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 32.sp
        ), TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 32.sp
        ), TextStyle(
            fontSize = 26.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 39.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 28.sp
        ), TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 32.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 28.sp
        ), TextStyle(
            fontSize = 38.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 44.sp
        ), TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 32.sp
        ), TextStyle(
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 30.sp
        ), TextStyle(
            fontSize = 44.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 52.sp
        ), TextStyle(
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 42.sp
        ), TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 36.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 32.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 28.sp
        ), TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 25.sp
        ), TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 24.sp
        ), TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 30.sp
        ), TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 22.sp
        ), TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 24.sp
        ), TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 36.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 28.sp
        ), TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 26.sp
        ), TextStyle(
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 36.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 28.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 28.sp
        ), TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 18.sp
        ), TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 21.sp
        ), TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 21.sp
        ), TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 22.sp
        ), TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 22.sp
        ), TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 14.sp
        ), TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 16.sp
        ), TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 28.sp
        ), TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 22.sp
        ), TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 16.sp
        ), TextStyle(
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 32.sp
        ), TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 24.sp
        ), TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 24.sp
        ), TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 16.sp
        ), TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 18.sp
        ), TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 22.sp
        ), TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 20.sp
        ), TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 20.sp
        ), TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 16.sp
        ), TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 12.sp
        ), TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 26.sp
        ), TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 18.sp
        ), TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 14.sp
        ), TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 32.sp
        )
    )
}

/**
 * Provides access to the current [BreakpointsCustomTypography] instance from the composition tree.
 *
 * When accessed, this property reads the value of [LocalBreakpointsTypography] supplied by the
 * nearest provider, or its default value when there is none.
 */
val breakpointsTypography: BreakpointsCustomTypography @Composable get() = LocalBreakpointsTypography.current

/** The text styles that [breakpointsTypography] resolves per device division. */
enum class BreakPointTextType {
    TITLE_LARGE, TITLE_X_SMALL, TITLE_SMALL_MEDIUM, TITLE_MEDIUM, TITLE_SMALL,
    BUTTON_LARGE, BUTTON_MEDIUM, BUTTON_SMALL,
    PARAGRAPH_LARGE, PARAGRAPH_MEDIUM, PARAGRAPH_MEDIUM_BOLD, PARAGRAPH_SMALL, LINK,
}

/**
 * Resolves a specific text style from the theme's [BreakPointTextType] enum.
 *
 * This composable acts as a dispatcher, routing the call to the appropriate typography function
 * based on the provided [breakPointTextType]. It simplifies the logic needed to select a style
 * when the choice is made dynamically.
 *
 * @param breakPointTextType The [BreakPointTextType] enum value that specifies which [TextStyle] to return.
 * @return The resolved [TextStyle] for the given [breakPointTextType].
 */
@Composable
@Deprecated("Use TextConfig")
fun breakpointsTypography(
    breakPointTextType: BreakPointTextType,
    service: BreakpointsDeviceInfoService = deviceInfoService,
): TextStyle {
    // The when is used as an expression, so it must cover every BreakPointTextType constant;
    // adding a constant to that enum stops compilation here until a branch is added. The same
    // service is handed to each target function, so the enum value picks the style family and the
    // service's division picks the breakpoint. For example, PARAGRAPH_MEDIUM_BOLD on a TABLET
    // division goes to typographyParagraphMediumBold, which returns tabletParagraphMediumBold from
    // the current typography.
    return when (breakPointTextType) {
        BreakPointTextType.TITLE_LARGE -> typographyTitleLarge(service)
        BreakPointTextType.TITLE_X_SMALL -> typographyTitleXSmall(service)
        // TITLE_SMALL_MEDIUM routes to typographyTitleSMedium, which maps both tablet divisions to
        // the large-mobile style rather than to tablet styles.
        BreakPointTextType.TITLE_SMALL_MEDIUM -> typographyTitleSMedium(service)
        BreakPointTextType.TITLE_MEDIUM -> typographyTitleMedium(service)
        BreakPointTextType.TITLE_SMALL -> typographyTitleSmall(service)
        BreakPointTextType.BUTTON_LARGE -> typographyButtonLarge(service)
        BreakPointTextType.BUTTON_MEDIUM -> typographyButtonMedium(service)
        BreakPointTextType.BUTTON_SMALL -> typographyButtonSmall(service)
        BreakPointTextType.PARAGRAPH_LARGE -> typographyParagraphLarge(service)
        BreakPointTextType.PARAGRAPH_MEDIUM -> typographyParagraphMedium(service)
        // The bold medium paragraph has its own function and its own four properties rather than a
        // weight applied on top of the regular medium paragraph style.
        BreakPointTextType.PARAGRAPH_MEDIUM_BOLD -> typographyParagraphMediumBold(service)
        BreakPointTextType.PARAGRAPH_SMALL -> typographyParagraphSmall(service)
        // LINK routes to typographyLink, which returns the same link style for every division.
        BreakPointTextType.LINK -> typographyLink(service)
    }
}

/**
 * Returns the appropriate [TextStyle] for a large title based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyTitleLarge(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Reads service.getDeviceDivision() during composition, so the chosen style follows whatever
    // division the service reports at each recomposition. Only the property in the matching branch
    // is read from breakpointsTypography, which comes from the nearest provider or the default.
    // MOBILE_L has its own largeMobile property, so four separate styles can be returned, one per
    // division.
    return when (service.getDeviceDivision()) {
        // MOBILE, the smallest division, reads the mobile property; the other branches read
        // largeMobile, tablet and largeTablet properties in order of growing division.
        DeviceDivision.MOBILE -> breakpointsTypography.mobileTitleLarge
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileTitleLarge
        DeviceDivision.TABLET -> breakpointsTypography.tabletTitleLarge
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletTitleLarge
    }
}

/**
 * Returns the appropriate [TextStyle] for a medium title based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyTitleMedium(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Same four-way mapping as the large title: each DeviceDivision value reads its own
    // TitleMedium property, so changing the medium title on one breakpoint means changing only
    // that property.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileTitleMedium
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileTitleMedium
        DeviceDivision.TABLET -> breakpointsTypography.tabletTitleMedium
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletTitleMedium
    }
}

/**
 * Returns the appropriate [TextStyle] for an extra-small title based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyTitleXSmall(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own TitleXSmall property; a caller can pass a different service to
    // force another breakpoint, for example in a preview.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileTitleXSmall
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileTitleXSmall
        DeviceDivision.TABLET -> breakpointsTypography.tabletTitleXSmall
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletTitleXSmall
    }
}

/**
 * Returns the appropriate [TextStyle] for a small title based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyTitleSmall(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own TitleSmall property from the provided typography.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileTitleSmall
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileTitleSmall
        DeviceDivision.TABLET -> breakpointsTypography.tabletTitleSmall
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletTitleSmall
    }
}

/**
 * Returns the appropriate [TextStyle] for a small-medium title based on the device's form factor.
 * Tablets and large tablets use the large-mobile variant.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyTitleSMedium(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Unlike the other title functions, only two properties are ever read here: MOBILE gets
    // mobileTitleSMedium, and every other division gets largeMobileTitleSMedium. No tablet SMedium
    // property is consulted.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileTitleSMedium
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileTitleSMedium
        // TABLET and TABLET_L deliberately share the large-mobile style with MOBILE_L, so the
        // small-medium title stops growing at the large-mobile size.
        DeviceDivision.TABLET -> breakpointsTypography.largeMobileTitleSMedium
        DeviceDivision.TABLET_L -> breakpointsTypography.largeMobileTitleSMedium
    }
}

/**
 * Returns the appropriate [TextStyle] for a large paragraph text based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyParagraphLarge(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own ParagraphLarge property; the when must stay exhaustive, so a new
    // DeviceDivision value needs a branch in every function of this kind.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileParagraphLarge
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileParagraphLarge
        DeviceDivision.TABLET -> breakpointsTypography.tabletParagraphLarge
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletParagraphLarge
    }
}

/**
 * Returns the appropriate [TextStyle] for a medium paragraph text based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyParagraphMedium(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own ParagraphMedium property from the provided typography.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileParagraphMedium
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileParagraphMedium
        DeviceDivision.TABLET -> breakpointsTypography.tabletParagraphMedium
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletParagraphMedium
    }
}

/**
 * Returns the appropriate bold [TextStyle] for a medium paragraph text based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyParagraphMediumBold(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own ParagraphMediumBold property, kept separate from the regular
    // medium paragraph properties.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileParagraphMediumBold
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileParagraphMediumBold
        DeviceDivision.TABLET -> breakpointsTypography.tabletParagraphMediumBold
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletParagraphMediumBold
    }
}

/**
 * Returns the appropriate [TextStyle] for a small paragraph text based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyParagraphSmall(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own ParagraphSmall property from the provided typography.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileParagraphSmall
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileParagraphSmall
        DeviceDivision.TABLET -> breakpointsTypography.tabletParagraphSmall
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletParagraphSmall
    }
}

/**
 * Returns the appropriate [TextStyle] for a large button's text based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyButtonLarge(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own ButtonLarge property; callers choose the button size by function
    // and the breakpoint comes from the service.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileButtonLarge
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileButtonLarge
        DeviceDivision.TABLET -> breakpointsTypography.tabletButtonLarge
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletButtonLarge
    }
}

/**
 * Returns the appropriate [TextStyle] for a medium button's text based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyButtonMedium(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own ButtonMedium property from the provided typography.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileButtonMedium
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileButtonMedium
        DeviceDivision.TABLET -> breakpointsTypography.tabletButtonMedium
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletButtonMedium
    }
}

/**
 * Returns the appropriate [TextStyle] for a small button's text based on the device's form factor.
 * This selects between mobile, tablet, and large-tablet variants.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyButtonSmall(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Each division reads its own ButtonSmall property from the provided typography.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.mobileButtonSmall
        DeviceDivision.MOBILE_L -> breakpointsTypography.largeMobileButtonSmall
        DeviceDivision.TABLET -> breakpointsTypography.tabletButtonSmall
        DeviceDivision.TABLET_L -> breakpointsTypography.largeTabletButtonSmall
    }
}

/**
 * Returns the [TextStyle] for link text; every device form factor uses the same style.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyLink(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // All four branches return the single link property, so the result never depends on the
    // division. The when still reads service.getDeviceDivision() and, being exhaustive, must be
    // extended if DeviceDivision gains a value.
    return when (service.getDeviceDivision()) {
        DeviceDivision.MOBILE -> breakpointsTypography.link
        DeviceDivision.MOBILE_L -> breakpointsTypography.link
        DeviceDivision.TABLET -> breakpointsTypography.link
        DeviceDivision.TABLET_L -> breakpointsTypography.link
    }
}

/**
 * Returns the appropriate [TextStyle] for a lesson card title based on the device's form factor.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyLessonCardTitle(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Builds a new TextStyle on every call instead of reading LocalBreakpointsTypography, so
    // providing a different typography never changes lesson card titles. Sizes grow 14, 16, 20 and
    // 28sp from MOBILE to TABLET_L, all Bold Lato.
    return when (service.getDeviceDivision()) {
        // Smallest division: 14sp text on an 18sp line.
        DeviceDivision.MOBILE -> TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 18.sp
        )

        // Large mobile: 16sp text on a 20sp line.
        DeviceDivision.MOBILE_L -> TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 20.sp
        )

        // Tablet: 20sp text on a 26sp line.
        DeviceDivision.TABLET -> TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 26.sp
        )

        // Large tablet: 28sp text on a 36sp line, double the MOBILE size.
        DeviceDivision.TABLET_L -> TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 36.sp
        )
    }
}

/**
 * Returns the appropriate [TextStyle] for a lesson card index text based on the device's form factor.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyLessonCardIndex(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Also built inline, so no provider affects it. FontWeight.W400 is the same weight as
    // FontWeight.Normal, so these index styles are regular weight. Sizes run 10, 12, 16 and 24sp
    // across the four divisions.
    return when (service.getDeviceDivision()) {
        // Smallest index style: 10sp text on a 14sp line.
        DeviceDivision.MOBILE -> TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.W400,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 14.sp
        )

        // Large mobile: 12sp text on a 16sp line.
        DeviceDivision.MOBILE_L -> TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.W400,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 16.sp
        )

        // Tablet: 16sp text on a 20sp line.
        DeviceDivision.TABLET -> TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 20.sp
        )

        // Large tablet: 24sp text on a 33sp line, the only index step where the gap grows past
        // 4sp.
        DeviceDivision.TABLET_L -> TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.W400,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 33.sp
        )
    }
}


/**
 * Returns the appropriate [TextStyle] for a button's status text based on the device's form factor.
 */
@Composable
@Deprecated("Use TextConfig")
fun typographyButtonStatus(service: BreakpointsDeviceInfoService = deviceInfoService): TextStyle {
    // Built inline like the lesson card styles, so it ignores the provided typography. Every
    // branch keeps line height at 1.5 times font size: 12 to 18, 14 to 21, 16 to 24 and 24 to
    // 36sp. Keep that ratio when adjusting one breakpoint so the divisions stay consistent.
    return when (service.getDeviceDivision()) {
        // Smallest division: 12sp Bold on an 18sp line.
        DeviceDivision.MOBILE -> TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 18.sp
        )

        // Large mobile: 14sp Bold on a 21sp line.
        DeviceDivision.MOBILE_L -> TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 21.sp
        )

        // Tablet: 16sp Bold on a 24sp line.
        DeviceDivision.TABLET -> TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 24.sp
        )

        // Large tablet: 24sp Bold on a 36sp line, double the MOBILE size.
        DeviceDivision.TABLET_L -> TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = latoFamily,
            lineHeight = 36.sp
        )
    }
}

/**
 * Converts a [TextConfig] to a [TextStyle] for use in Compose.
 *
 * It maps the [TextConfig]'s color, size, weight, font family and line height
 * to their corresponding Compose equivalents.
 *
 * @param typography The [TextConfig] to convert.
 * @return A [TextStyle] with the properties from the given [typography].
 */
@Composable
fun customTypography(typography: TextConfig): TextStyle {
    // Not deprecated and independent of device division: the TextConfig alone decides the style,
    // so any breakpoint choice must already be made in the config. Font style is always Normal,
    // because TextConfig offers no italic setting here. For example, a config with fontSize 16,
    // lineHeight 22, BOLD and LATO yields Lato Bold at 16sp on a 22sp line, coloured by
    // textColor.toColor().
    return TextStyle(
        color = typography.textColor.toColor(),
        fontSize = typography.fontSize.sp,
        fontWeight = when (typography.fontWeight) {
            // The when over TextConfig.FontWeight is exhaustive, so a new weight constant must be
            // mapped here before the code compiles.
            TextConfig.FontWeight.NORMAL -> FontWeight.Normal
            // SEMI_BOLD maps to Compose's SemiBold, a weight none of the breakpoint styles above
            // use.
            TextConfig.FontWeight.SEMI_BOLD -> FontWeight.SemiBold
            TextConfig.FontWeight.BOLD -> FontWeight.Bold
        },
        fontStyle = FontStyle.Normal,
        fontFamily = when (typography.fontFamily) {
            // LATO maps to the same latoFamily used by every breakpoint style, so config-driven
            // and breakpoint text match in typeface.
            TextConfig.FontFamily.LATO -> latoFamily
            // MONOSPACED uses Compose's generic monospace family, so the actual typeface comes
            // from the platform rather than a bundled font.
            TextConfig.FontFamily.MONOSPACED -> FontFamily.Monospace
        },
        lineHeight = typography.lineHeight.sp,
    )
}
