/*
 * Keeps the settings screen's views in step with flows from the settings, main and chat view
 * models while the fragment is resumed. Each flow is collected in its own child coroutine of the
 * repeatOnLifecycle block. All collectors stop together when the lifecycle drops below RESUMED and
 * start again on the next resume. They only write view properties and never call back into the
 * view models.
 */
package app.fragment.hilt

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.readings.model.RatioType2
import com.google.android.material.button.MaterialButton
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.main.MainViewModel
import com.brarovan.mmh.feature.settings.SettingsFragment
import com.mymojohealth.app.R
import extensions.setBottomMarginDimen
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal suspend fun SettingsFragment.observeDataCoroutine() {
  // Suspends until the lifecycle is destroyed, so the calling coroutine does not continue past
  // this call before then.
  lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    launch {
      settingsViewModel.userDetailsFlow.collect { region ->
        binding.mmhSectionCardView.region = region
      }
    }

    launch {
      settingsViewModel.userDetailsRepository.email.collect { email ->
        binding.mmhSectionCardView.email = email
      }
    }
    launch {
      settingsViewModel.userDetailsRepository.lastSyncedDateFlow.collect { date ->
        binding.mmhSectionCardView.lastSyncDate = date
      }
    }

    launch {
      settingsViewModel.units.collect { units ->
        binding.unitsSectionCardView.unit = units
      }
    }

    launch {
      // Each resume builds a new StateFlow in the view model's scope. It shows GKI until the
      // repository emits and keeps its upstream alive for five seconds after collection stops.
      settingsViewModel.userDetailsRepository.ratioType
          .stateIn(
            settingsViewModel.viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            RatioType2.GKI
          )
          .collect { ratio -> binding.ratioTypeCardView.type = ratio }
    }

    // The sync button is disabled while a sync is running
    launch {
      mainViewModel.observeSyncState().collect { state ->
        val isSyncing =
          state is MainViewModel.SyncState.SyncingCloud || state is MainViewModel.SyncState.SyncingMeter

        binding.mmhSectionCardView.syncButton.apply {
          // SyncingCloud or SyncingMeter sets isSyncing to true, so taps are ignored and alpha
          // drops to 0.6. Any other state restores 1.0.
          isClickable = !isSyncing
          alpha = if (isSyncing) 0.6f else 1.0f
        }
      }
    }

    launch {
      chatViewModel
          .chatFabState
          .collect { state ->
            val dimenRes =
              if (state.isVisible) R.dimen.chat_fab_content_margin
              else R.dimen.spacing_normal
            // Applied on every emission, so the margin follows the FAB each time it shows or
            // hides.
            binding.appVersionTextView.setBottomMarginDimen(dimenRes)
          }
    }

    launch {
      chatViewModel.connected.collect { connected ->
        binding.chatTextView.isVisible = connected
        binding.chatSection.isVisible = connected
      }
    }

    launch {
      chatViewModel.channelsState.collect { channelsState ->
        val sendButton = binding.chatSection.binding.flexView as MaterialButton
        // The Boolean state is used directly as the enabled flag of the flex view, cast to a
        // button.
        sendButton.isEnabled = channelsState
      }
    }
  }
}
