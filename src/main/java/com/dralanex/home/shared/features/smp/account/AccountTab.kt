package com.dralanex.home.shared.features.smp.account

/** The two sections of the Account screen (Account / Privacy). */
enum class AccountTab { ACCOUNT, PRIVACY }
