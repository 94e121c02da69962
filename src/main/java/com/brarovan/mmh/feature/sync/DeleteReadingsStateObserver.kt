/*
 * Turns DeleteReadingsViewModel states into changes on DeleteReadingsActivity's screen. observe
 * collects the view model's state flow with a renderer, and each emitted state goes through two
 * separate checks. The first starts, replaces or stops the Lottie animation. The second sets the
 * footer text, shows a dialog or asks the system to turn on Bluetooth. Dialog buttons pass control
 * to action objects that receive both the activity and the dialog they belong to.
 */
package com.brarovan.mmh.feature.sync

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.res.Configuration
import app.sync.callbacks.DeleteReadingsCancelAction
import app.sync.callbacks.DeleteReadingsCloseAction
import app.sync.callbacks.DeleteReadingsConfirmAction
import app.sync.callbacks.DeleteReadingsExitAction
import app.sync.callbacks.DeleteReadingsStartAction
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.feature.sync.DeleteReadingsViewModel.State
import com.mymojohealth.app.R
import kotlinx.coroutines.flow.FlowCollector

class DeleteReadingsStateObserver(
    private val activity: DeleteReadingsActivity
) {

    /**
     * Holds only the activity; one renderer is made for each call to observe and receives every
     * state from that collection.
     */
    class DeleteReadingsStateRenderer(
        private val activity: DeleteReadingsActivity
    ) : FlowCollector<State> {

        /**
         * The two if-chains are independent, so a single state can change both the animation and
         * the footer. A state that matches no branch, such as Success in the first chain, leaves
         * that part of the screen as it was.
         */
        override suspend fun emit(state: State) {
            // update view based on state
            val animationView = activity.binding.animationView
            val isIdleState = state is State.Idle
            if (isIdleState) {
                // uiMode is masked with UI_MODE_NIGHT_MASK, so only an explicit night setting
                // picks the night animation; both "not night" and "undefined" load the day one.
                if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
                ) {
                    activity.binding.animationView.setAnimation(R.raw.sync_anim_night)
                } else {
                    activity.binding.animationView.setAnimation(R.raw.sync_anim)
                }
                animationView.repeatCount = LottieDrawable.INFINITE
                // Playback is limited to frames 0 through 248, and with INFINITE repeats that
                // range loops until a later state cancels it.
                animationView.setMinAndMaxFrame(0, 248)
                animationView.playAnimation()
            } else if (state !is State.Success) {
                // Every state other than Idle and Success stops the running animation; only
                // Deleting then starts a new one.
                animationView.cancelAnimation()
                if (state is State.Deleting) {
                    animationView.setAnimation(R.raw.success_anim)
                    // Setting repeatCount to 0 overrides the INFINITE value left from Idle, so
                    // success_anim plays exactly once.
                    animationView.repeatCount = 0
                    animationView.playAnimation()
                }
            }

            // update view based on state
            if (isIdleState) {
                (activity.binding.footerView as MaterialTextView).text =
                    activity.resources.getString(
                        R.string.delete_readings_activity_text_connecting
                    )
            } else if (state is State.ConfirmErasing) {

                // Each ConfirmErasing emission builds and shows a new dialog; nothing here
                // dismisses a dialog that is already showing.
                val dialog = MaterialDialog(activity)
                // The same dialog instance goes to both button actions, so each action gets a
                // reference to the dialog it was attached to.
                dialog
                    .title(R.string.delete_all_readings)
                    .message(
                        text = activity.getString(
                            R.string.erasing_meter_confirmation_text,
                            state.deviceName
                        )
                    )
                    .positiveButton(
                        R.string.thousand_readings_dialog_delete,
                        click = DeleteReadingsConfirmAction(activity, dialog)
                    )
                    .negativeButton(
                        R.string.thousand_readings_dialog_cancel,
                        click = DeleteReadingsCancelAction(activity, dialog)
                    ).show()
            } else if (state is State.Success) {
                (activity.binding.footerView as MaterialTextView).text =
                    activity.resources.getString(
                        R.string.delete_readings_activity_text_deleting
                    )
            } else if (state is State.Deleting) {
                (activity.binding.footerView as MaterialTextView).text =
                    activity.resources.getString(
                        R.string.delete_readings_activity_text_successfully_deleted
                    )
            } else if (state is State.Finished) {

                // This dialog has a single button, so DeleteReadingsCloseAction is the only way
                // out offered for this state.
                val dialog = MaterialDialog(activity)
                dialog
                    .title(R.string.delete_readings_activity_failure_dialog_title)
                    .message(R.string.delete_readings_activity_failure_dialog_text)
                    .positiveButton(
                        R.string.ok_button_text,
                        click = DeleteReadingsCloseAction(activity, dialog)
                    ).show()
            } else if (state is State.BluetoothDisabled) {
                // The request is sent with startActivity, not for a result, so the user's answer
                // is never delivered back to this renderer.
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                activity.startActivity(intent)
            } else if (state is State.Error) {
                // Display error message
                val dialog = MaterialDialog(activity)
                // The message is chosen from two user details fields. Only when both
                // unusedLabelOne and unusedLabelTwo are null is the general not-found text used.
                // If either one is set, for example unusedLabelOne null and unusedLabelTwo
                // non-null, the by-serial text is shown.
                dialog
                    .title(
                        R.string.delete_readings_activity_meter_not_found_dialog_title
                    )
                    .message(
                        text = if (activity.viewModel.userDetailsRepository.unusedLabelOne == null &&
                            activity.viewModel.userDetailsRepository.unusedLabelTwo == null
                        ) {

                            activity.resources.getString(
                                R.string.delete_readings_activity_meter_not_found_dialog_text
                            )
                        } else {

                            activity.resources.getString(
                                R.string.delete_readings_by_serial_meter_not_found_dialog_text
                            )
                        }
                    )
                    .positiveButton(
                        R.string.try_again,
                        click = DeleteReadingsStartAction(activity, dialog)
                    )
                    .negativeButton(
                        R.string.thousand_readings_dialog_cancel,
                        click = DeleteReadingsExitAction(activity, dialog)
                    )
                    .show()
            }
        }
    }

    /**
     * collect suspends until the flow completes or the calling coroutine is cancelled, so observe
     * does not return while states are still being rendered.
     */
    suspend fun observe() {
        activity.viewModel.observeState().collect(
            DeleteReadingsStateRenderer(activity)
        )
    }
}
