/*
 * Opens no screen of its own. On creation and on each new intent it copies the incoming intent,
 * points the copy at MainActivity, starts it and finishes itself. If starting fails, the task's
 * activities are closed. When focus returns it hides the system bars again.
 */
package com.dralanex.piano.utils

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.dralanex.piano.MainActivity
import com.dralanex.piano.utils.extensions.hideSystemUI

class SplashScreenActivity : AppCompatActivity() {

    private fun forwardIntentToMainActivity(intent: Intent) {
        try {
            val mainActivityIntent =
                Intent(intent).apply {
                    // Retargets the copy so extras, data and action from the launch reach
                    // MainActivity.
                    setClass(this@SplashScreenActivity, MainActivity::class.java)
                    putExtras(intent) // Copy extras (like route params)
                    data = intent.data // Ensure URI is passed
                    action = intent.action // Ensure action is passed (e.g., ACTION_VIEW)
                    intent.type?.let { type = it } // Ensure type is passed if present
                }

            // Start MainActivity and finish this one
            startActivity(mainActivityIntent)
            // Finishing here keeps Back from returning to this empty screen.
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            // Closes this activity and the ones below it in the task, so the user is not left on a
            // blank screen.
            finishAffinity()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A reused instance gets later launches here, and they are forwarded the same way.
        forwardIntentToMainActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        val currentIntent = getIntent()

        forwardIntentToMainActivity(currentIntent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Hidden bars can return after focus is lost, so they are hidden again each time focus
            // comes back.
            hideSystemUI()
        }
    }
}
