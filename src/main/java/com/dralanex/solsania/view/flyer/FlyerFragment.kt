/*
 * Shows a playlist's flyers over a bars scene. On the root's pre-draw it builds the flyer scenes
 * and bars scene, then subscribes to the playlist's flyer stream. For each flyer it clears the
 * previous one, creates an animator, and schedules two callbacks on the musical time source: start
 * the animation, and emit COMPLETED when the item ends. A status event for the current item, or an
 * activity restart event, clears the views. The window draws behind the system bars, so inset
 * margins keep both containers clear of them.
 */
package com.dralanex.solsania.view.flyer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dralanex.solsania.databinding.FragmentFlyerBinding
import com.dralanex.solsania.extension.doOnApplyWindowInsets
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.model.playlist.Playlist
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusEvent
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.view.bars.BarsScene
import com.dralanex.solsania.view.bars.BarsViewFactory
import com.dralanex.solsania.view.bars.animator.BarsAnimator
import com.dralanex.solsania.view.bars.animator.BarsAnimatorFactory
import com.dralanex.solsania.view.flyer.svg.FlyerOverlayPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

class FlyerFragment : Fragment() {

    private var _binding: FragmentFlyerBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private val playlist: Playlist by inject()
    private val musicalTimeSource: LinearMusicalTimeSource by inject()
    private val flyerViewFactoriesDelegate: FlyerViewFactoriesDelegate by inject()
    private val barsViewFactory: BarsViewFactory by inject()
    private val barsAnimatorFactory: BarsAnimatorFactory by inject()
    private val activityStateReader: ActivityStatusReader by inject()
    private val playItemStatusReader: PlayItemStatusReader by inject()
    private val playItemStatusWriter: PlayItemStatusWriter by inject()
    private val flyerFeedbackAnimatorFactory: FlyerFeedbackAnimatorFactory by inject()

    /**
     * These stay null until createScene runs; cleanupViews uses safe calls, so it does nothing
     * before then.
     */
    private var flyerScenes: List<FlyerScene>? = null
    private var barsScene: BarsScene? = null
    private var barsAnimator: BarsAnimator? = null
    private var flyerAnimator: FlyerAnimator? = null
    private var flyerFeedbackOverlayAnimator: FlyerFeedbackOverlayAnimator? = null
    /**
     * Collects the status stream of the current flyer's item only; it is replaced for each new
     * flyer.
     */
    private var statusJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater, not the passed inflater, and does not
        // attach to the container.
        _binding = FragmentFlyerBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defers scene creation to the root's pre-draw callback rather than building scenes right
        // away.
        binding.root.executeOnceOnPreDraw {
            createScene()
        }

        binding.root.doOnApplyWindowInsets { v, insets ->
            updateLayoutMargins(v, insets)
        }

        // With decor fitting off, content extends under the system bars, which is why
        // updateLayoutMargins adds inset margins.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding = null

        // A non-null barsAnimator means configureScene got past its barsScene check, so both
        // detach calls happen only in that case.
        barsAnimator?.let {
            it.detach()
            flyerViewFactoriesDelegate.detach()
        }

        cleanupViews()

        super.onDestroy()
    }

    private fun createScene() {
        flyerScenes = flyerViewFactoriesDelegate.createScenesIn(binding.flyerSceneContainer)
        barsScene = barsViewFactory.createBarsScene(binding.barSceneContainer)

        configureScene()
    }

    private fun configureScene() {
        // Without a bars scene, no animator is made and no stream is subscribed.
        val barsScene = barsScene ?: return
        barsAnimator = barsAnimatorFactory.createAnimator(barsScene)

        playlist.flyerStream.onEach {
            // Cancels the previous item's status collection so events for an old item no longer
            // clear the new flyer.
            statusJob?.cancel()
            // Any event on the item's status stream, whatever its kind, clears the current flyer.
            statusJob = playItemStatusReader.getStatusStream(it.item).onEach {
                cleanupViews()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Clearing first removes the previous flyer's objects and nulls its animators before
            // the new one is built.
            cleanupViews()
            // If no animator can be made for this flyer, nothing is scheduled, though its status
            // job is already running.
            flyerAnimator = flyerViewFactoriesDelegate.create(it) ?: return@onEach

            // A local copy lets the scheduled callbacks keep a non-null animator even after
            // cleanupViews nulls the field.
            val flyerAnimator = flyerAnimator ?: return@onEach
            val flyingObject = flyerAnimator.flyingObject

            // Only overlay presenters get a feedback animator; otherwise the field stays null from
            // the cleanup above.
            if (flyingObject is FlyerOverlayPresenter) {
                flyerFeedbackOverlayAnimator = flyerFeedbackAnimatorFactory.create(
                    flyingObject,
                    flyerAnimator.scaleModel,
                    requireContext()
                )
            }

            musicalTimeSource.executeAt(it.startAt) {
                barsScene.transitionToScale(flyerAnimator.scaleModel)
                flyerAnimator.start(musicalTimeSource.positionAndTempoStream)
            }

            // The end time is the flyer's start plus the item's play offset and duration, e.g. 8 +
            // 2 + 16 = 26 in the time source's units.
            musicalTimeSource.executeAt(it.startAt + it.item.startPlay + it.item.duration) {
                playItemStatusWriter.emit(PlayItemStatusEvent.COMPLETED, it.item)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A restart of the activity also clears whatever flyer is showing.
        activityStateReader.getRestartStream().onEach {
            cleanupViews()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun cleanupViews() {
        flyerScenes?.forEach { it.removeAllFlyingObjects() }
        barsScene?.hideListenBar()
        barsScene?.hidePlayBar()
        barsScene?.hideNoFeedbackBar()
        flyerAnimator?.cleanUp()
        flyerAnimator = null
        flyerFeedbackOverlayAnimator = null
    }

    private fun updateLayoutMargins(v: View, insets: WindowInsets) {
        val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
            .getInsets(WindowInsetsCompat.Type.systemBars())

        binding.flyerSceneContainer.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Keeps the existing left and bottom margins and replaces top and right with the
                // system bar insets, e.g. a 24 px status bar gives a top margin of 24.
                setMargins(leftMargin, systemBars.top, systemBars.right, bottomMargin)
            }
        }

        binding.barSceneContainer.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, systemBars.top, systemBars.right, bottomMargin)
            }
        }
    }
}
