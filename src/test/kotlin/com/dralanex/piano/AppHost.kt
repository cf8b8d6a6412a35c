package com.dralanex.piano

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.dralanex.piano.Bridges.HomeBridge
import com.dralanex.piano.Bridges.JsPromise
import com.google.mlkit.common.internal.MlKitInitProvider
import java.nio.file.Paths
import org.jetbrains.compose.resources.AndroidContextProvider
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * The host around the app in a run or test: the server stand-in on this machine with the base-URL setting
 * pointing at it (a class rule, so it is up before Robolectric creates the Application), and per test the
 * Compose resources' and ML Kit's context providers and the JS side's sign-in hand-over through HomeBridge.
 */
class ServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(Paths.get("stubs/server/data"), 0)
        System.setProperty(MainApplication.SERVER_URL_PROPERTY, server.baseUrl())
    }

    override fun after() {
        System.clearProperty(MainApplication.SERVER_URL_PROPERTY)
        server.stop()
    }
}

class AppHostRule : ExternalResource() {
    override fun before() {

        Robolectric.setupContentProvider(AndroidContextProvider::class.java, "com.dralanex.piano.resources.AndroidContextProvider")
        mlKitProvider
    }

    override fun after() {
        stopKoin()
    }

    /** What the JS side does once its user is signed in: hands the auth data to HomeBridge.updateAuthData. */
    fun signIn(app: MainApplication, token: String) {
        val bridge = app.nativeModules.filterIsInstance<HomeBridge>().single()
        val data = Arguments.createMap().apply {
            putBoolean("loggedIn", true)
            putString("jwtToken", token)
            putNull("userId")
        }
        HomeBridge::class.java.getDeclaredMethod("updateAuthData", ReadableMap::class.java, Promise::class.java)
            .apply { isAccessible = true }
            .invoke(bridge, data, signedIn)
    }

    /** The JS side's promise of the sign-in: what it settled with. */
    val signedIn = JsPromise()

    /** Lets the main looper and the app's background work run for [millis] of real time. */
    fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    companion object {
        /** ML Kit's provider: its context starts once a process (a second start throws), so once a test JVM. */
        private val mlKitProvider by lazy { Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.dralanex.piano.mlkitinitprovider") }
    }
}
