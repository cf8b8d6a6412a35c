/*
 * Lists the brand variants; BrandVariantKt maps each one to a theme.
 */
package com.dralanex.solsania.app

enum class BrandVariant {
    DRALANEX,
    SMP,
}
