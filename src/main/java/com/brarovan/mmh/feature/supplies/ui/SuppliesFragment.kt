/*
 * Hosts the supplies screen as a Compose view, refetching data and logging a screen view on every
 * resume. Both view models are activity-scoped, so the small handler classes reach them through
 * this fragment. Each buy or shop action is routed through showCountryReminder first.
 */
package com.brarovan.mmh.feature.supplies.ui

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.e0_2
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.supplies.SuppliesViewModel
import com.mymojohealth.app.R
import dialogs.DialogBuilder
import products.BaseFragment
import app.repository.UserDetailsRepository.Companion.saveBoolean
import com.google.accompanist.themeadapter.material.MdcTheme as createMdcTheme

class SuppliesFragment : BaseFragment() {

    /**
     * Activity-scoped, so the same instance and its state survive recreation of this fragment
     * within the activity.
     */
    val viewModel: SuppliesViewModel by activityViewModels()

    val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Must be assigned before onResume runs, since reading an unassigned lateinit property throws.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            setContent { createMdcTheme { SuppliesScreenContent() } }
        }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the screen always refetches and briefly shows
        // Loading.
        viewModel.fetchData()
        analyticsTracker.logScreen("Supplies")
    }

    fun showCountryReminder(action: () -> Unit) {

        // The region check is an exact, case-sensitive match with "EU". The preference flag limits
        // the reminder to one showing per preference store.
        if (viewModel.regionProvider.getRegionCode() == "EU" &&
            !viewModel.userDetailsRepository.sharedPreferences.getBoolean("wasCountrySelectionReminderShown", false)
        ) {
            DialogBuilder(requireContext()).apply {
                title(text = getString(R.string.supplies_country_reminder_title))
                message(R.string.supplies_country_reminder_text)
                positiveButton(R.string.supplies_country_reminder_button) {
                    dismiss()
                }
                // when the reminder is dismissed, continue with the pending action
                e0_2.N(this) {
                    action.invoke()
                }
            }.show()

            // The flag is saved right after show, before any dismissal, so the reminder never
            // appears again even if the user never dismisses it.
            viewModel.userDetailsRepository.sharedPreferences.saveBoolean(
                "wasCountrySelectionReminderShown", true
            )
        } else {
            // When no reminder is due, the action runs straight away.
            action.invoke()
        }
    }
}
