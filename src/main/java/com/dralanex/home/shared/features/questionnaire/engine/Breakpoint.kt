/*
 * Three width buckets, named like the responsive image path variants.
 */
package com.dralanex.home.shared.features.questionnaire.engine

/**
 * Width-driven breakpoint bucket.
 */
enum class Breakpoint {
    Mobile,
    Tablet,
    TabletLarge,
}
