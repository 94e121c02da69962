/*
 * Runs a sync screen that first checks how to reach the meter, then starts a sync on SyncViewModel
 * and turns each state it emits into analytics events, fragments, dialogs or finishing the
 * activity. onCreate calls requestCompanionDevice, which either starts the sync itself or, below
 * Android O, runs the given callback that does the same. observeViewStates collects the view
 * model's state flow and hands each state to emitState. emitState first logs analytics for the new
 * state against the previous one, then changes the UI for it. The content fragments all go through
 * addFragmentIfAbsent, which keeps at most one fragment of each class in the container.
 */
package com.brarovan.mmh.feature.sync

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import appstate.AppActivityScopes
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.brarovan.mmh.connection.exception.DeviceNotFoundException
import com.brarovan.mmh.connection.exception.MeterSyncErrorException
import com.brarovan.mmh.connection.exception.SyncFreezeException
import com.brarovan.mmh.feature.sync.SyncViewModel.State
import com.brarovan.mmh.network.common.exception.UnauthorizedException
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.ActivitySyncBinding
import app.binding.BindingHelper
import java.net.UnknownHostException
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.AppLogger
import app.bravemex.BraveMexManager
import permissions.PermissionRequester
import permissions.PermissionType
import app.hilt.SessionExpiredDialog
import app.hilt.SessionExpiryManager
import sync.BaseActivity
import app.sync.callbacks.SyncErrorFragment
import app.chat.util.ChatUtils

/**
 * The activity relies on the view model for the connection, session, storage and time keeping, and
 * holds only the last state it handled.
 */
class SyncActivity : BaseActivity() {
    private lateinit var binding: ActivitySyncBinding
    val viewModel: SyncViewModel by viewModels()
    /**
     * The last non-null state handled by emitState; only the SignInRequired branch reads it, to
     * tell a cloud sync that follows a meter sync.
     */
    private var lastState: State? = null
    /**
     * A lateinit property that is not set in the code shown; showRationaleDialog reads it, so it
     * must be assigned before that dialog's positive button is pressed, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationPermissionRequester: PermissionRequester<PermissionType.FineLocationPermission>
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var braveMexManager: BraveMexManager
    @Inject
    lateinit var sessionExpiryManager: SessionExpiryManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen awake while this window is visible, so the display does not sleep
        // during a long meter transfer.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivitySyncBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeFab.setOnClickListener { finish() }

        // With no extra in the intent the sync is a full one.
        val isFullSync = intent.getBooleanExtra("isFullSync", true)
        // launchWhenStarted runs the block only while the activity is at least started and pauses
        // it when stopped, so the sync never begins from a hidden screen.
        lifecycleScope.launchWhenStarted {
            requestCompanionDevice(this@SyncActivity) {
                viewModel.startSync(this@SyncActivity, isFullSync)
                observeViewStates()
            }
        }
    }

    override fun onDestroy() {
        // Drops the meter connection before the activity goes away; the flag below is cleared here
        // as well as in onStop.
        viewModel.connectionManager.disconnect()
        AppActivityScopes.isActive = false
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreen("Sync")
    }

    override fun onStart() {
        super.onStart()
        // Set to true in onStart and back to false in onStop and onDestroy, so it is true only
        // while the activity is started.
        AppActivityScopes.isActive = true
    }

    override fun onStop() {
        super.onStop()
        AppActivityScopes.isActive = false
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful result for request code 100; any other code or a cancelled
        // dialog is ignored.
        if (requestCode == SELECT_BLE_DEVICE_CODE && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The device comes from the system companion picker under the extra key
                // "android.companion.extra.DEVICE"; a missing extra gives null and nothing
                // happens.
                val deviceToPair: BluetoothDevice? =
                    data?.getParcelableExtra("android.companion.extra.DEVICE")

                if (deviceToPair != null) {
                    (viewModel.viewModelScope + Dispatchers.IO).launch {
                        viewModel.connectCompanionDevice(deviceToPair)
                    }
                    BraveMexManager.logDebug(
                        "SyncActivity",
                        "Companion Device selected in system dialog"
                    )
                }

            }
        }
    }

    /**
     * Each call starts a new collector on the lifecycle scope; it pauses while the activity is
     * stopped and ends when the activity is destroyed.
     */
    fun observeViewStates() {
        lifecycleScope.launchWhenStarted {
            viewModel.stateHolder.states.collect { state ->
                emitState(state)
            }
        }
    }

    /**
     * Works in two passes: the first, for non-null states only, logs analytics and updates
     * lastState; the second picks the UI for the state, including null, which shows the meter
     * fragment.
     */
    private suspend fun emitState(state: State?) {
        state?.let { newState ->
            val oldState = lastState
            when (newState) {
                is State.MeterSynced -> {
                    val meterName = newState.meterName
                    val type = newState.type
                    analyticsTracker.logEvent(
                        "meter_sync_success",
                        mapOf(
                            "meter" to "Meter: $meterName",
                            "type" to type
                        )
                    )
                    val readings = newState.readings

                    val hasGlucose = with(ChatUtils) { readings.filterGlucose() }.isNotEmpty()
                    val hasKetones = with(ChatUtils) { readings.filterKetone() }.isNotEmpty()
                    // For example, two glucose readings and no ketones give "New glucose
                    // readings"; an empty list gives "No new readings".
                    val syncResult = when {
                        hasGlucose && hasKetones -> {
                            "New glucose and ketones readings"
                        }

                        hasGlucose -> {
                            "New glucose readings"
                        }

                        hasKetones -> {
                            "New ketones readings"
                        }

                        else -> {
                            "No new readings"
                        }
                    }
                    // Checks that the readings received match the counts the meter reported: 3
                    // glucose plus 2 ketones with 5 readings gives "true for" the meter name; with
                    // no counts it gives "no data".
                    val correctResult = viewModel.readingsFromMeter?.let {
                        val correct = readings.size == it.glucoseCount + it.ketonesCount
                        "$correct for $meterName"
                    } ?: "no data"
                    analyticsTracker.logEvent(
                        "meter_sync_stats",
                        mapOf(
                            "sync_result" to syncResult,
                            "sync_numbers_correct" to correctResult
                        )
                    )

                    // Reported only when the meter gave a total.
                    newState.totalReadings?.let {
                        BindingHelper.reportPair(
                            "total_readings_on_meter", it,
                            analyticsTracker, "meter_fast_sync_long"
                        )
                    }
                }
                is State.CloudSynced -> {
                    // For example, 4 downloaded and 0 uploaded gives "Readings downloaded"; 0 and
                    // 0 gives "No readings synced".
                    val syncResult = when {
                        newState.downloaded > 0 && newState.uploaded > 0 ->
                            "Readings uploaded and downloaded"
                        newState.downloaded > 0 -> "Readings downloaded"
                        newState.uploaded > 0 -> "Readings uploaded"
                        else -> "No readings synced"
                    }
                    BindingHelper.reportPair(
                        "sync_result", syncResult,
                        analyticsTracker, "cloud_sync_success"
                    )
                }
                is State.SyncFailed -> {
                    if (newState.fromMeter) {
                        BindingHelper.reportPair(
                            "reason", "Error: ${newState.error.message}",
                            analyticsTracker, "cloud_sync_fail"
                        )
                    } else {
                        analyticsTracker.logEvent(
                            "meter_sync_error",
                            mapOf(
                                "meter" to (viewModel.connectionManager.currentMeterName.value
                                    ?: ""),
                                "error" to (newState.error.message ?: ""),
                                "sync_type" to newState.syncType
                            )
                        )
                    }
                }
                is State.SignInRequired -> {
                    // With no access token this logs a failed cloud sync; with a token, a
                    // cloud_sync_started event is logged only when the previous state was
                    // MeterSynced, and otherwise nothing is logged.
                    when {
                        !viewModel.sessionManager.hasAccessToken() -> {
                            BindingHelper.reportPair(
                                "reason", "Not logged in",
                                analyticsTracker, "cloud_sync_fail"
                            )
                        }
                        oldState is State.MeterSynced -> {
                            BindingHelper.reportPair(
                                "how_was_started",
                                "After manual sync with meter",
                                analyticsTracker,
                                "cloud_sync_started"
                            )

                        }
                    }
                }
                else -> {
                    // Do nothing
                }
            }
            lastState = newState
        }

        when (state) {
            is State.ShowMeter -> {
                addFragmentIfAbsent(SyncMeterFragment())
            }
            is State.NewMeter -> MaterialDialog(this).apply {
                title(R.string.sync_with_new_meter_dialog_title)
                message(
                    text = getString(
                        R.string.sync_with_new_meter_dialog_message,
                        state.serial
                    )
                )
                cancelable(false)
                positiveButton(R.string.sync_with_new_meter_dialog_sync_button) {
                    viewModel.syncFirstMeterAndCloud()
                }
                negativeButton(R.string.cancel_button_text) {
                    viewModel.cancelFirstSyncAndCloud()
                }
            }.show()
            State.Finished -> {
                finish()
            }
            is State.MeterSynced, is State.Idle -> {
                // nothing to do
            }
            is State.SignInRequired -> {
                // With a token the cloud sync is started right away on the IO dispatcher; without
                // one, the confirmation screen is shown with cloud sync marked as not needed.
                if (viewModel.sessionManager.hasAccessToken()) {
                    addFragmentIfAbsent(CloudSyncFragment())
                    (viewModel.viewModelScope + Dispatchers.IO).launch {
                        viewModel.syncCloudData()
                    }
                } else {
                    addFragmentIfAbsent(SyncConfirmationFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("readingsFromMeter", viewModel.readingsFromMeter)
                            putBoolean("isCloudSyncNeeded", false)
                        }
                    })
                }
            }
            is State.CloudSynced -> {
                // Called with the current time before the confirmation screen gets the download
                // and upload counts.
                viewModel.timeKeeper.waitUntil(Date())

                // If a SyncConfirmationFragment is already present, for instance from the no-token
                // path, this new instance and its arguments are dropped by addFragmentIfAbsent.
                addFragmentIfAbsent(SyncConfirmationFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("readingsFromMeter", viewModel.readingsFromMeter)
                        putInt("readingsCloudDownloaded", state.downloaded)
                        putInt("readingsCloudUploaded", state.uploaded)
                        putBoolean("isCloudSyncNeeded", true)
                    }
                })
            }
            is State.SyncFailed -> {
                val err = state.error
                AppLogger.d(err.toString())

                val expiryManager = sessionExpiryManager
                // Both actions passed to the expired-session dialog simply finish this sync
                // screen.
                val loginAction = {
                    finish()
                }
                val cancelAction = {
                    finish()
                }
                // Unauthorized errors get the session-expiry path alone; every other error goes to
                // the error-type branch below.
                val isUnauth = (err is UnauthorizedException)

                if (isUnauth) {
                    // The session is cleared in the scope of the activity held by the expiry
                    // manager, and only once that activity is started; the dialog is shown on the
                    // same activity.
                    val activity = expiryManager.activity
                    activity.lifecycleScope.launchWhenStarted {
                        expiryManager.sessionRepository.clearSession()
                    }
                    SessionExpiredDialog.show(
                        activity,
                        loginAction,
                        cancelAction
                    )
                }
                if (!isUnauth) {
                    when (err) {
                        is DeviceNotFoundException -> {
                        // A missing device shows the error fragment in place of the current
                        // content.
                        addFragmentIfAbsent(SyncErrorFragment())
                    }
                        is BluetoothDisabledException -> {
                        try {
                            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                        } catch (e: SecurityException) {
                            // Without the Bluetooth permission the request is skipped
                        }
                    }
                        is SyncFreezeException -> {
                        // Both the OK button and any other dismissal finish the activity.
                        MaterialDialog(this).apply {
                            title(text = getString(R.string.sync_meter_error_dialog_title))
                            message(R.string.sync_freeze_dialog_text)
                            positiveButton(R.string.ok_button_text) {
                                dismiss()
                                finish()
                            }
                            onDismiss {
                                finish()
                            }
                        }.show()
                    }
                        is MeterSyncErrorException -> {
                            // This dialog sets no dismiss listener, so only the OK button finishes
                            // the activity; the error text is also reported, with a fixed fallback
                            // when it has no message.
                            MaterialDialog(this).apply {
                                title(text = getString(R.string.sync_meter_error_dialog_title))
                                message(R.string.sync_meter_error_dialog_text)
                                positiveButton(R.string.ok_button_text) {
                                    dismiss()
                                    finish()
                                }
                                show()
                            }
                            BindingHelper.reportPair(
                                "message",
                                err.message ?: "MeterSyncErrorException with no message",
                                analyticsTracker,
                                "meter_sync_caught_exception"
                            )
                        }
                        is UnknownHostException -> {
                            // A host that cannot be resolved is treated as an account sync error
                            // with the manual-sync wording.
                            MaterialDialog(this).apply {
                                title(text = getString(R.string.sync_account_error_dialog_title))
                                message(R.string.sync_account_error_dialog_text_manual_sync)
                                positiveButton(R.string.ok_button_text) {
                                    dismiss()
                                    finish()
                                }
                                onDismiss {
                                    finish()
                                }
                            }.show()
                        }
                        else -> {
                            // Any other error puts its message into the title pattern, and any
                            // dismissal finishes the activity.
                            MaterialDialog(this).apply {
                                title(
                                    text = getString(
                                        R.string.sync_error_dialog_title_pattern,
                                        err.message
                                    )
                                )
                                message(R.string.sync_error_dialog_message)
                                positiveButton(R.string.ok_button_text) {
                                    dismiss()
                                    finish()
                                }
                                onDismiss {
                                    finish()
                                }
                            }.show()
                        }
                    }
                }
            }
            is State.RetrySync -> {
                // Starts the sync again, always as a full sync, without starting a new collector.
                viewModel.startSync(this, true)
            }
            null -> {
                addFragmentIfAbsent(SyncMeterFragment())
            }
        }
    }

    /**
     * Uses the fragment's class name as its tag, so only one fragment of each class is added; a
     * second request for the same class is ignored while the first is still in the manager.
     */
    private fun addFragmentIfAbsent(fragment: Fragment) {
        if (supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
            != null
        ) {
            return
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment the container held before this one is added.
        transaction.replace(R.id.fragmentContainerView, fragment, fragment.javaClass.name)
        transaction.commit()
    }

    fun showSyncContent() = addFragmentIfAbsent(SyncMeterFragment())

    fun showFragment(fragment: Fragment) = addFragmentIfAbsent(fragment)

    companion object {
        // Request code matched in onActivityResult for the system device picker result.
        private const val SELECT_BLE_DEVICE_CODE = 100

        @JvmStatic
        fun showRationaleDialog(activity: SyncActivity, message: String) {
            val requestCallback = {
                activity.locationPermissionRequester.request(SyncEventHandler(activity))
            }
            MaterialDialog(activity).apply {
                title(R.string.permission_title)
                message(text = message)
                positiveButton(R.string.rationale_understand_button) {
                    requestCallback()
                }
                negativeButton(R.string.rationale_cancel_button) {
                    dismiss()
                    activity.finish()
                }
            }.show()
        }

        /**
         * Stops the running sync, then leaves with [onLeave].
         */
        @JvmStatic
        fun leaveSync(activity: SyncActivity, onLeave: () -> Unit) {
            activity.viewModel.cancelSync()
            onLeave()
        }

        @JvmStatic
        fun requestCompanionDevice(activity: SyncActivity, permissionCallback: () -> Unit) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The preference is written before any sync is started, so the sync sees the
                // companion mode.
                activity.viewModel.storage.preferences.edit {
                    putBoolean("SHOULD_USE_COMPANION_DEVICE", true)
                }

                // With an access token this starts a non-full sync at once; without one it
                // explains the companion device first and starts a full sync only after OK.
                if (activity.viewModel.connectionManager.sessionManager.hasAccessToken()) {
                    activity.viewModel.startSync(activity, false)
                    activity.observeViewStates()
                } else {
                    MaterialDialog(activity).apply {
                        title(R.string.companion_device_info_title)
                        message(R.string.companion_device_info_message)
                        positiveButton(R.string.ok_button_text) {
                            activity.viewModel.startSync(activity, true)
                            activity.observeViewStates()
                        }
                    }.show()
                }
            } else {
                permissionCallback.invoke()
            }
        }
    }
}
