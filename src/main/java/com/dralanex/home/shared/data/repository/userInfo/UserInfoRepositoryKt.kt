/*
 * Access checks: free lessons and non-premium songs are open to everyone; anything else needs
 * isPremium true when called.
 */
@file:JvmName("UserInfoRepositoryKt")

package com.dralanex.home.shared.data.repository.userInfo

import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.Song

fun <T : UserInfoRepository> T.isAccessibleForUser(lesson: Lesson): Boolean =
    lesson.isFree || isPremium.value

fun <T : UserInfoRepository> T.isAccessibleForUser(song: Song): Boolean =
    !song.isPremium || isPremium.value
