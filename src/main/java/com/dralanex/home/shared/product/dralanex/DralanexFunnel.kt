/*
 * Maps host prop strings to funnel stages: null gives None, an exact match gives its stage, and
 * any other string throws IllegalArgumentException.
 */
package com.dralanex.home.shared.product.dralanex

/** Funnel stage, parsed from its host prop value. */
@Suppress("CyclomaticComplexMethod")
enum class DralanexFunnel(
    private val prop: String,
) {
    None("none"),
    Lesson("lesson"),
    AfterLesson("afterLesson"),
    ;

    companion object {
        fun fromProp(value: String?): DralanexFunnel {
            if (value == null) return None
            // Matching is case-sensitive, so "afterLesson" gives AfterLesson but "AfterLesson"
            // throws.
            return entries.firstOrNull { it.prop == value } ?: throw IllegalArgumentException("Unknown funnel prop: $value")
        }
    }
}
