/*
 * Hosts the Compose AssessmentPageView inside the fragment's ComposeView and passes it the lesson
 * name that getInstance() stores in the fragment arguments.
 */
package com.dralanex.solsania.view.assessment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.dralanex.solsania.databinding.FragmentComposeBinding

class AssessmentFragment : Fragment() {

  /**
   * Backed by Compose state, so a new value recomposes the page; it keeps this placeholder when
   * the arguments hold no name.
   */
  private var lessonNameState by mutableStateOf("Lesson name")

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {

    arguments?.getString(LESSON_NAME_KEY)?.let {
      lessonNameState = it
    }

    val binding = FragmentComposeBinding.inflate(inflater, container, false)

    with(binding.composeView) {
      // Disposes the composition when the fragment's view-tree lifecycle is destroyed, not when
      // the ComposeView is detached.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AssessmentPageView(lessonNameState)
      }
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
      )
    }

    return binding.root
  }

  companion object {

    val TAG = AssessmentFragment::class.java.simpleName

    const val LESSON_NAME_KEY = "lesson name"

    /**
     * Stores the name under LESSON_NAME_KEY, which onCreateView reads back.
     */
    fun getInstance(lessonName: String) = AssessmentFragment().apply {
      arguments = Bundle().apply {
        putString(LESSON_NAME_KEY, lessonName)
      }
    }
  }
}
