/*
 * Dispatches a click to one of 25 actions chosen by the integer kind fixed at construction,
 * casting the shared target to the type that kind expects. A single listener type thus serves
 * buttons, cards, fragments, activities, dialogs, sheets, an adapter holder, composers, a snackbar
 * and a search field. Callers must pair each kind with a matching target, or the cast throws
 * ClassCastException on click. Only kind 7 uses the clicked view; every other branch ignores it.
 */
package app.ui.actions

import android.view.inputmethod.InputMethodManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.VideoView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.bridge.GalleryActivityAction
import app.filters.FiltersFragment
import app.filters.setFilterVisibilityToAll
import app.connection.SynchronizationManager
import app.util.ActivityCallback
import attachments.AttachmentsAdapter
import com.google.android.material.snackbar.Snackbar
import com.brarovan.mmh.common.view.ChatFab
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView
import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import com.brarovan.mmh.feature.customReminder.CustomReminderSectionCardView
import com.brarovan.mmh.feature.customReminder.TestRepetitionBottomSheetFragment
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel
import com.brarovan.mmh.feature.settings.ConfirmEmailFragment
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.feature.settings.SyncYourDataFragment
import com.brarovan.mmh.feature.sync.SyncActivity
import com.brarovan.mmh.feature.sync.SyncViewModel
import com.mymojohealth.app.R
import composer.ComposerBar
import composer.MessageComposer
import customreminder.ui.ManualRepetitionBottomSheet
import customreminder.ui.navigateBack
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.getstream.chat.android.ui.feature.search.SearchInputView
import keyboard.KeyboardWindowFocusListener
import kotlinx.coroutines.launch
import mediagallery.OptionHandler
import options.AttachmentOptionsDialogFragment
import preview.AttachmentPreviewSheet
import progress.ProgressSheet
import videoplayer.VideoFragment

/** Click listener shared by several views; [kind] selects the action performed on [target]. */
class ViewClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kinds 0, 1, 3 and 18 to 20 forward to callbacks held by the target; 19 and 20 do
            // nothing when their callback is null.
            0 -> (target as ChatFab).onClick.invoke()
            1 -> {
                val cardView = target as MyMojoHealthSectionCardView
                // Reports the tap as the ViewTapped action instead of passing the view.
                cardView.onActionTakenListener.invoke(MyMojoHealthSectionCardView.Action.ViewTapped)
            }
            2 -> {
                val fragment = target as CustomReminderFragment
                // navigateBack runs in the fragment's lifecycle scope, so the coroutine is
                // cancelled if that lifecycle is destroyed first.
                fragment.lifecycleScope.launch { fragment.navigateBack() }
            }
            3 -> (target as CustomReminderSectionCardView).testTimeClickListener.invoke()
            4 -> (target as ManualRepetitionBottomSheet).dismiss()
            5 -> (target as TestRepetitionBottomSheetFragment).dismiss()
            6 -> {
                val activity = target as MainActivity
                val navController = activity.navController
                val destination = navController.currentDestination
                // Navigates to chart filters only while the chart screen is current; on any other
                // destination, or none, the click does nothing.
                if (destination != null && destination.id == R.id.chartFragment) {
                    navController.navigate(R.id.action_chartsFragment_to_chartFiltersFragment, null, null)
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (View?) -> Unit
                // The only branch that passes the clicked view on, which may be null since onClick
                // accepts null.
                listener.invoke(view)
            }
            8 -> {
                val fragment = target as ReadingsFragment
                val viewModel: ReadingsFiltersViewModel = fragment.readingsFiltersViewModel
                viewModel.setFilterVisibilityToAll()
            }
            // When the fragment has no dialog, the safe call makes the click a no-op.
            9 -> (target as FiltersFragment).dialog?.dismiss()
            10 -> (target as ConfirmEmailFragment).findNavController().navigate(R.id.helpCenterFragment, null, null)
            11 -> {
                val fragment = target as HelpCenterFragment
                fragment.analyticsTracker.trackEvent("settings_help_center", mapOf("action" to "Open website clicked"))
                // The event is tracked first, then a VIEW intent for the help web page is started.
                fragment.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("https://support.example/help-center/"))
                )
            }
            12 -> {
                val fragment = target as SyncYourDataFragment
                // Popping before navigating puts login in place of this screen on the back stack
                // rather than above it.
                fragment.findNavController().popBackStack()
                fragment.findNavController().navigate(R.id.loginFragment, null, null)
            }
            13 -> {
                val activity = target as SyncActivity
                val state = activity.viewModel.meterManager.state.value
                // The cancel is logged only while syncing or connected; in any other state the
                // sync is still cancelled and the activity still finishes.
                if (state is SynchronizationManager.SyncState.SyncingState || state is SynchronizationManager.SyncState.ConnectedState) {
                    val value = activity.viewModel.meterManager.currentMeterName.value
                    // A null meter name logs as "Meter: " with nothing after it.
                    val meterName = value ?: ""
                    activity.analyticsTracker.logEventValue("meter_sync_cancel", "Meter: " + meterName)
                }
                activity.viewModel.cancelSync()
                activity.finish()
            }
            14 -> {
                val activity = target as AttachmentGalleryActivity
                val galleryAction = GalleryActivityAction(activity)
                val optionHandler = OptionHandler(activity, 1)
                val callback = ActivityCallback(19, activity)
                // isMine is read from the d0 entry at the pager's current index, so it follows the
                // item on screen.
                val isMine = activity.d0[activity.binding.galleryViewPager.currentItem].isMine
                val saveMediaOptionHandler = activity.f0
                val dialog = AttachmentOptionsDialogFragment()
                // A new dialog is built on every click and its fields are all set before show.
                dialog.I0 = galleryAction
                dialog.J0 = callback
                dialog.K0 = optionHandler
                dialog.L0 = saveMediaOptionHandler
                dialog.M0 = isMine
                dialog.show(activity.supportFragmentManager, "AttachmentOptionsDialogFragment")
            }
            15 -> {
                val fragment = target as VideoFragment
                (fragment.videoBinding!!.videoView as VideoView).start()
                fragment.setVideoStarted(true)
            }
            16 -> {
                val dialog = target as AttachmentOptionsDialogFragment
                // Calls i() only when J0 is set, then dismisses in every case.
                dialog.J0?.i()
                dialog.dismiss()
            }
            17 -> (target as AttachmentPreviewSheet).dismiss()
            18 -> {
                val holder = target as AttachmentsAdapter.AttachmentActionHolder
                holder.onAttachmentClick.invoke(holder.attachment)
            }
            19 -> (target as ComposerBar).stopButtonClickListener?.invoke()
            20 -> (target as MessageComposer).sendMessageButtonClickListener?.invoke()
            // The target is the snackbar itself, so the click closes it.
            21 -> (target as Snackbar).dismiss()
            22 -> (target as MessageListHeaderView.b_2).a()
            23 -> (target as ProgressSheet).dismiss()
            else -> {
                // Reached for every kind outside 0 to 23, negative ones included; the target must
                // then be a SearchInputView.
                val searchInput = target as SearchInputView
                val inputField = searchInput.s.inputField as EditText
                inputField.requestFocus()
                // The keyboard can only be shown once the field has window focus.
                if (inputField.hasWindowFocus()) {
                    // With window focus but the field still unfocused after requestFocus, nothing
                    // more happens.
                    if (inputField.isFocused) {
                        // Posted so it runs after the current click handling finishes.
                        // Case 19 of the merged androidx.activity.m_2 (left out): shows the keyboard.
                        inputField.post {
                            (inputField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                } else {
                    // Without window focus, a listener is added to the view tree to act when
                    // window focus changes.
                    inputField.viewTreeObserver.addOnWindowFocusChangeListener(KeyboardWindowFocusListener(inputField))
                }
            }
        }
    }
}
