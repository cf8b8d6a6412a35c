package com.dralanex.home

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainActivity
import com.dralanex.piano.ServerRule
import com.dralanex.piano.StartApp
import java.net.HttpURLConnection
import java.net.URI
import org.koin.core.context.GlobalContext

/** The steps the home job tests share: the app started and signed in, the screen waited on, the server seeded. */
class AppRun(private val server: ServerRule, private val host: AppHostRule, private val compose: ComposeTestRule) {
    lateinit var token: String

    /** The learner's account on the server; its token is what the host hands over at sign-in. */
    fun signUp(learner: String) {
        token = server.server.issueToken("$learner@example.test", "secret")
    }

    /** Starts the app from the launcher and signs the learner in as the JS side would. */
    fun start(uri: String? = null): MainActivity =
        StartApp.launch(uri).also { host.signIn(ApplicationProvider.getApplicationContext(), token) }

    /** A journey event of [type] for a step of lesson 674 (course 29), [daysAgo] days back. */
    fun event(type: String, id: String, stepId: Int, daysAgo: Long = 0): String =
        """{"event":"$type","id":"$id","createdAt":"${java.time.Instant.now().minusSeconds(daysAgo * 86_400)}",""" +
            """"courseId":29,"lessonId":674,"stepId":$stepId}"""

    fun waitFor(vararg texts: String): List<String> = waitUntil("${texts.toList()}") { seen -> texts.all { t -> seen.any { t in it } } }

    fun waitUntil(what: String, check: (List<String>) -> Boolean): List<String> {
        var seen = emptyList<String>()
        repeat(80) {
            host.settle(250)
            // A dialog is a second root, where the texts of the one root can't be read.
            seen = runCatching { StartApp.textOnScreen(compose) }.getOrDefault(emptyList())
            if (check(seen)) return seen
        }
        throw AssertionError("$what never showed; on screen: $seen")
    }

    fun shown(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** A loading indicator spins somewhere on screen. */
    fun spinnerShown() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate),
        useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** What another device of the same learner did before: journey events posted straight to the server. */
    fun postEvents(json: String): String = call("POST", "/v1/learners/me/events", """{"events":[$json]}""")

    fun call(method: String, path: String, body: String? = null): String {
        val c = URI(server.server.baseUrl() + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        check(c.responseCode in 200..299) { "$method $path: ${c.responseCode}" }
        return c.inputStream.bufferedReader().readText()
    }
}
