package com.dralanex.home.shared.ui.viewconfig.ds.units

/**
 * A theme's set of layout units, picked per theme by AppUIConfig.units. No unit is read yet.
 */
sealed interface UIUnits

/** Units of the Dralanex theme. */
data object DralanexUnits : UIUnits

/** Units of the Roland theme. */
data object RolandUnits : UIUnits
