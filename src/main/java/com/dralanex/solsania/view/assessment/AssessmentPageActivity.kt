/*
 * Full-screen activity that shows AssessmentFragment for the lesson name passed through
 * newIntent(). It also hides the system bars, draws edge to edge and overrides the font
 * configuration before the base context is attached.
 */
package com.dralanex.solsania.view.assessment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.dralanex.solsania.R
import com.dralanex.solsania.databinding.ActivityAssessmentPageBinding
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.hideSystemUI
import com.dralanex.solsania.util.logger.SLog

class AssessmentPageActivity : AppCompatActivity() {

  private var _binding: ActivityAssessmentPageBinding? = null
  /**
   * Throws if read before onCreate assigns _binding.
   */
  private val binding get() = _binding!!

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    _binding = ActivityAssessmentPageBinding.inflate(layoutInflater).also {
      setContentView(it.root)
    }

    // finish() only schedules closing, so onCreate carries on with an empty name and still commits
    // the fragment.
    val lessonName = intent.getStringExtra(LESSON_NAME) ?: run {
      SLog.e(TAG, "Lesson name was not provided to AssessmentPageActivity")
      finish()
      ""
    }

    // commitAllowingStateLoss does not throw when the activity state has already been saved.
    supportFragmentManager
      .beginTransaction()
      .replace(
        R.id.assessmentContainer,
        AssessmentFragment.getInstance(lessonName),
      )
      .commitAllowingStateLoss()

    hideSystemUI()
    enableEdgeToEdge()
  }

  // Keep text size and weight independent of the system font settings
  override fun attachBaseContext(newBase: Context?) {
    val configuration = android.content.res.Configuration(newBase?.resources?.configuration)
    configuration.fontScale = 1f
    // fontWeightAdjustment exists only from API 31 (S), hence the version guard.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) configuration.fontWeightAdjustment = 0
    // Applied before super.attachBaseContext so the override is in place before resources are
    // first used.
    applyOverrideConfiguration(configuration)

    super.attachBaseContext(newBase)
  }

  companion object {

    const val ASSESSMENT_PAGE_RESULT_KEY = 10007
    const val ASSESSMENT_PAGE_ANSWER_KEY = "answer"
    private const val LESSON_NAME = "lesson name"

    /**
     * Puts the name under the same private key that onCreate reads.
     */
    fun newIntent(context: Context, lessonName: String) = Intent(context, AssessmentPageActivity::class.java).also {
      it.putExtra(LESSON_NAME, lessonName)
    }
  }
}
