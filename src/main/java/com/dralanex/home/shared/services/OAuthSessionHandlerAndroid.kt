package com.dralanex.home.shared.services

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.browser.auth.AuthTabColorSchemeParams
import androidx.browser.auth.AuthTabIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Android implementation backed by [AuthTabIntent] (Custom Tabs AuthTab API).
 * The `AuthTabIntent` launch requires an [ActivityResultLauncher] registered in an
 * [ActivityResultRegistry], so this handler implements [OAuthActivityResultAttacher];
 * the launcher is dropped again when its lifecycle owner is destroyed. Every outcome
 * (redirect, cancellation, and verification failure) arrives through the single
 * `ActivityResultCallback<AuthResult>`.
 */
class OAuthSessionHandlerAndroid : OAuthSessionHandler, OAuthActivityResultAttacher {
    /**
     * Guards launcher and activeListener, which launch, cancel, the lifecycle observer and the
     * result callback all touch.
     */
    private val lock = Any()
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var activeListener: ((OAuthSessionEvent) -> Unit)? = null

    /**
     * Must run before launch; until then launch fails with "OAuth launcher not ready".
     */
    override fun attachActivityResult(registry: ActivityResultRegistry, lifecycleOwner: LifecycleOwner) {
        val registered = registry.register(
            REGISTRY_KEY,
            lifecycleOwner,
            AuthTabIntent.AuthenticateUserResultContract(),
        ) { result -> onAuthResult(result) }
        synchronized(lock) { launcher = registered }
        // Clearing on destroy makes later launches fail at once instead of using a launcher from a
        // destroyed owner.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                synchronized(lock) { launcher = null }
            }
        })
    }

    override fun launch(
        authorizationUrl: String,
        callback: OAuthCallback,
        listener: (OAuthSessionEvent) -> Unit,
    ) {
        val parsed = Uri.parse(authorizationUrl)
        // The comparison ignores case, so "HTTPS" passes; a URL with no scheme fails.
        if (parsed.scheme?.lowercase() != "https") {
            // The session never opens, so this is reported as a failure.
            listener(OAuthSessionEvent.Failed(IllegalArgumentException("Authorization URL must use HTTPS")))
            return
        }
        if (callback.host.isBlank()) {
            // AuthTab needs a non-empty redirect host.
            listener(OAuthSessionEvent.Failed(IllegalArgumentException("OAuth not configured")))
            return
        }

        // Checking for a busy session and claiming activeListener under one lock stops two
        // concurrent launches from both passing. Since synchronized is inline, each return exits
        // launch itself.
        val registeredLauncher = synchronized(lock) {
            when {
                activeListener != null -> {
                    listener(OAuthSessionEvent.Failed(IllegalStateException("OAuth session already in progress")))
                    return
                }
                launcher == null -> {
                    listener(OAuthSessionEvent.Failed(IllegalStateException("OAuth launcher not ready")))
                    return
                }
                else -> {
                    activeListener = listener
                    // This is non-null because it was checked under the same lock.
                    launcher!!
                }
            }
        }

        try {
            // Opaque toolbar color #00040A.
            val hudColor = AuthTabColorSchemeParams.Builder().setToolbarColor(0xFF00040A.toInt()).build()
            val authTabIntent = AuthTabIntent.Builder()
                .setDefaultColorSchemeParams(hudColor)
                .build()
            // The listener is claimed before launching, so a result that arrives immediately still
            // finds it.
            authTabIntent.launch(registeredLauncher, parsed, callback.host, callback.path)
        } catch (throwable: Exception) {
            Log.e(TAG, "OAuth launch failed", throwable)
            // Releasing the claim keeps a later launch from being rejected as already in progress.
            synchronized(lock) { activeListener = null }
            listener(OAuthSessionEvent.Failed(throwable))
        }
    }

    override fun cancelActiveSession() {
        // A late AuthTab callback after a cancel finds activeListener null and is
        // dropped.
        synchronized(lock) { activeListener = null }
    }

    private fun onAuthResult(result: AuthTabIntent.AuthResult) {
        val listener = synchronized(lock) {
            // Taking and clearing in one step delivers each result at most once. After a cancel,
            // or on a second result, this finds null and returns.
            activeListener.also { activeListener = null }
        } ?: return
        listener(
            authTabOutcome(
                resultCode = result.resultCode,
                resultUri = result.resultUri?.toString(),
            ),
        )
    }

    companion object {
        private const val TAG = "OAuthSessionHandlerAndroid"
        private const val REGISTRY_KEY = "com.dralanex.home.OAuthSessionHandlerAndroid"
    }
}
