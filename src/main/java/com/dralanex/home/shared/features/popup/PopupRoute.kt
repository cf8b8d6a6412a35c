/*
 * Lets a route declare which PopupOrigin it reports when raising popups.
 */
package com.dralanex.home.shared.features.popup

interface PopupRoute {
    val popupOrigin: PopupOrigin
}
