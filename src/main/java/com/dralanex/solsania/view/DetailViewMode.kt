/*
 * Choice between a compact and an extended detail view.
 */
package com.dralanex.solsania.view

enum class DetailViewMode {
    COMPACT,
    EXTENDED,
}
