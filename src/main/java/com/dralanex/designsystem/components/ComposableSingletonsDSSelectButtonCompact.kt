/*
 * Builds a vertical stack of compact select buttons and the icon content some of them show.
 * selectButtonsColumn calls DSSelectButtonCompactWithSelection six times, varying selected state,
 * SelectionType and ControlPosition, each time with an empty click handler and the text "Label".
 * Four calls pass a content lambda that receives a DSSelectButtonCompactStyle from the button and
 * forwards it to an icon value declared here, so icon size and gap follow that style. The icon
 * values are RowScope extension lambdas, so they can be called with just a style only where a
 * RowScope receiver is in scope.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_lock
import com.dralanex.designsystem.resources.icon_wifi
import com.dralanex.designsystem.theme.LocalDSTheme

/**
 * Draws a lock icon, then a wifi icon, in a nested Row with a gap of style.spacing and both
 * children centred vertically. Each icon is style.iconSize square and tinted with the theme's
 * secondary60 colour, read from LocalDSTheme during composition.
 */
internal val lockAndWifiRow1: @Composable RowScope.(DSSelectButtonCompactStyle) -> Unit = { style ->
    Row(
        horizontalArrangement = Arrangement.spacedBy(style.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DSIcon(
            DSRes.drawable.icon_lock,
            null,
            Modifier.size(style.iconSize),
            LocalDSTheme.current.colors.secondary60
        )
        DSIcon(
            DSRes.drawable.icon_wifi,
            null,
            Modifier.size(style.iconSize),
            LocalDSTheme.current.colors.secondary60
        )
    }
}

/**
 * Same lock-then-wifi row as lockAndWifiRow1, used as the content of the selected button with a
 * leading checkbox.
 */
internal val lockAndWifiRow2: @Composable RowScope.(DSSelectButtonCompactStyle) -> Unit = { style ->
    Row(
        horizontalArrangement = Arrangement.spacedBy(style.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DSIcon(
            DSRes.drawable.icon_lock,
            null,
            Modifier.size(style.iconSize),
            LocalDSTheme.current.colors.secondary60
        )
        DSIcon(
            DSRes.drawable.icon_wifi,
            null,
            Modifier.size(style.iconSize),
            LocalDSTheme.current.colors.secondary60
        )
    }
}

/**
 * Emits one wifi icon straight into the caller's RowScope without its own Row, so style.spacing is
 * not applied here. It is the content of the button whose control is TRAILING.
 */
internal val wifiIcon: @Composable RowScope.(DSSelectButtonCompactStyle) -> Unit = { style ->
    DSIcon(
        DSRes.drawable.icon_wifi,
        null,
        Modifier.size(style.iconSize),
        LocalDSTheme.current.colors.secondary60
    )
}

/**
 * Lock-then-wifi row used as the content of the SelectionType.NONE button, which is called without
 * a controlPosition argument.
 */
internal val lockAndWifiRow3: @Composable RowScope.(DSSelectButtonCompactStyle) -> Unit = { style ->
    Row(
        horizontalArrangement = Arrangement.spacedBy(style.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DSIcon(
            DSRes.drawable.icon_lock,
            null,
            Modifier.size(style.iconSize),
            LocalDSTheme.current.colors.secondary60
        )
        DSIcon(
            DSRes.drawable.icon_wifi,
            null,
            Modifier.size(style.iconSize),
            LocalDSTheme.current.colors.secondary60
        )
    }
}

/**
 * Stacks the buttons 12.dp apart, aligned to the start. In order: unselected and selected MULTI
 * with a LEADING control and the lock and wifi icons; unselected and selected SINGLE with a
 * LEADING control and no content lambda; unselected MULTI with a TRAILING control and the wifi
 * icon alone; then NONE.
 */
internal val selectButtonsColumn: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // LEADING + checkbox + иконки, не выбрано
        DSSelectButtonCompactWithSelection(
            false,
            {},
            "Label",

            selectionType = SelectionType.MULTI,

            controlPosition = ControlPosition.LEADING
        ) { style ->
            lockAndWifiRow1(style)
        }

        // LEADING + checkbox + иконки, выбрано
        DSSelectButtonCompactWithSelection(
            true,
            {},
            "Label",

            selectionType = SelectionType.MULTI,

            controlPosition = ControlPosition.LEADING
        ) { style ->
            lockAndWifiRow2(style)
        }

        // не выбрано
        DSSelectButtonCompactWithSelection(
            false,
            {},
            "Label",

            selectionType = SelectionType.SINGLE,

            controlPosition = ControlPosition.LEADING
        )

        // выбрано
        DSSelectButtonCompactWithSelection(
            true,
            {},
            "Label",

            selectionType = SelectionType.SINGLE,

            controlPosition = ControlPosition.LEADING
        )

        // TRAILING + checkbox
        DSSelectButtonCompactWithSelection(
            false,
            {},
            "Label",

            selectionType = SelectionType.MULTI,

            controlPosition = ControlPosition.TRAILING
        ) { style ->
            wifiIcon(style)
        }

        // без контрола выбора
        DSSelectButtonCompactWithSelection(
            false,
            {},
            "Label",

            selectionType = SelectionType.NONE
        ) { style ->
            lockAndWifiRow3(style)
        }
    }
}
