package com.dralanex.home.shared.features.questionnaire.engine

/**
 * Native lifecycle prompt kinds.
 *
 * The wire string is the `kind` value the spec declares; this enum is what engine consumers (the renderer) switch on.  Any other kind never reaches here.
 */
enum class PromptKind {
    PushPermission,
    ;

    companion object {
        /** Wire string → kind, or null for any other / unknown kind (ignored, never crash). */
        fun fromWire(value: String): PromptKind? =
            when (value) {
                // The match is exact and case-sensitive.
                PUSH_PERMISSION -> PushPermission
                else -> null
            }

        private const val PUSH_PERMISSION = "push-permission"
    }
}
