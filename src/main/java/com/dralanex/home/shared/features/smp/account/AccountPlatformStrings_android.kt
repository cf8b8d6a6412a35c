/*
 * Selects the Play Store wording for the account-deletion confirmation message.
 */
package com.dralanex.home.shared.features.smp.account

import com.dralanex.home.shared.ui.resource.StringKey

fun accountDeleteConfirmMessageKey(): StringKey = StringKey.SMP.AccountDeleteConfirmMessagePlayStore
