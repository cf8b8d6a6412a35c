package com.dralanex.designsystem.components

/**
 * Dialog size hint: [Medium] or [Large].
 */
enum class DSModalSize { Medium, Large }
