/*
 * Draws the meter step of a sync as a Lottie animation, chosen for night or day mode, and a status
 * line. Both follow the SyncViewModel state, which the fragment shares with its activity through
 * activityViewModels. While the view is started, it collects viewState, sets the text for Syncing,
 * Progress and Retrying, and hands those states to updateAnimation. A Completed state is passed on
 * as Done through resultState and not drawn.
 */
package com.brarovan.mmh.feature.sync

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.brarovan.mmh.feature.sync.SyncViewModel.ViewState
import com.mymojohealth.app.R
import common.BaseBindingFragment
import databinding.FragmentSyncBinding

class SyncMeterFragment : BaseBindingFragment<FragmentSyncBinding>() {

    private val viewModel: SyncViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // UI_MODE_NIGHT_MASK keeps only the night bits, so the night animation is used only when
        // night mode is explicitly on.
        when {
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ->
                binding.animationView.apply {
                    setAnimation(R.raw.sync_anim_night)
                }
            else -> binding.animationView.apply {
                setAnimation(R.raw.sync_anim)
            }
        }
        // launchWhenStarted suspends the collection while the view is below STARTED, so the
        // binding is only touched then.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect {
                if (it is ViewState.Syncing) {
                    binding.statusTv.text = getString(R.string.syncing_in_progress)
                    updateAnimation(binding.animationView, it)
                } else if (it is ViewState.Progress) {
                    binding.statusTv.text = getString(R.string.syncing_readings_count)
                    updateAnimation(binding.animationView, it)
                } else if (it is ViewState.Completed) {
                    // Done carries only the reading count, so 12 records give Done(12).
                    viewModel.resultState.emit(ViewState.Done(it.readings.size))
                } else if (it is ViewState.Retrying) {
                    binding.statusTv.text = getString(R.string.retrying_sync_with_meter)
                    updateAnimation(binding.animationView, it)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentSyncBinding {
        return FragmentSyncBinding.inflate(inflater)
    }

    private fun updateAnimation(animationView: LottieAnimationView, state: ViewState) {
        when (state) {
            is ViewState.Syncing, is ViewState.Retrying -> {
                // Syncing and Retrying loop frames 0 to 248 until a Progress state pauses them.
                animationView.repeatCount = LottieDrawable.INFINITE
                animationView.setMinAndMaxFrame(0, 248)
                animationView.playAnimation()
            }
            is ViewState.Progress -> {
                // Progress is shown by placing the frame within the 306..450 range
                animationView.pauseAnimation()
                animationView.setMinAndMaxFrame(306, 450)
                val progressFraction = state.progress ?: 0.0
                // 144 is 450 - 306, so a progress of 0.5 gives frame 378, and a null progress
                // stays at 306.
                animationView.frame = (306 + 144 * progressFraction).toInt()
            }
            else -> { /* Nothing to do here */
            }
        }
    }

    companion object {}
}
