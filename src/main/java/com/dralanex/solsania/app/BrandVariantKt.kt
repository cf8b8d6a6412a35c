/*
 * Maps each brand variant to its theme style; any new variant needs its own branch here.
 */
@file:JvmName("BrandVariantKt")

package com.dralanex.solsania.app

import com.dralanex.solsania.R

val BrandVariant.theme: Int
    get() = when (this) {
        BrandVariant.DRALANEX -> R.style.Theme_Solsania_Dralanex
        BrandVariant.SMP -> R.style.Theme_Solsania_SMP
    }
