/*
 * Settings screen for notifications, with a permission toggle, a default reminder toggle, a new
 * custom reminder entry and a list of custom reminders. Both view models are activity-scoped, so
 * state is shared with other screens of the same activity. onViewCreated wires the handlers,
 * attaches the lazily built adapter and then asks the view model to refresh its UI state.
 * onDestroyView detaches the adapter before the view is torn down. onResume logs the screen and,
 * if local notifications are on in preferences, shows the permission rationale.
 */
package com.brarovan.mmh.feature.notificationsList

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FragmentNotificationsListBinding
import dagger.hilt.android.AndroidEntryPoint
import extensions.setBottomMarginDimen
import javax.inject.Inject
import reminders.BaseNotificationsFragment
import reminders.DefaultReminderToggleHandler
import reminders.NavigateToCustomReminder
import reminders.NotificationsListAdapter
import reminders.PermissionToggleHandler
import app.notifications.NotificationPermissionPrompter
import app.readings.model.CustomReminder

@AndroidEntryPoint
class NotificationsListFragment : BaseNotificationsFragment() {

    @Inject
    lateinit var remindersPermissionsManager: NotificationPermissionPrompter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Every derived flag follows the notifications switch alone. With the switch off,
     * notificationsEnabled and defaultRemindersEnabled are false and dimmed is true.
     */
    data class NotificationsListUiState(
        val notificationsSwitchToggledOn: Boolean,
        val defaultRemindersSwitchToggledOn: Boolean,
        val customReminders: List<CustomReminder>
    ) {
        val notificationsEnabled = notificationsSwitchToggledOn
        val defaultRemindersEnabled = notificationsSwitchToggledOn
        val dimmed = !notificationsSwitchToggledOn
    }

    val notificationsViewModel: NotificationsListViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * The adapter lives as long as the fragment, not the view, so leaving it attached would keep
     * the destroyed RecyclerView referenced through its adapter observer.
     */
    override fun onDestroyView() {
        (getBinding() as FragmentNotificationsListBinding).customRemindersRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        FragmentNotificationsListBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // launchWhenStarted suspends the block whenever the view lifecycle drops below STARTED and
        // cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(FragmentScopeCoroutine(this))
        val binding = getBinding() as FragmentNotificationsListBinding
        binding.localNotificationsSectionCardView.onToggledListener = PermissionToggleHandler(fragment = this)

        binding.defaultRemindersSectionCardView.onToggledListener = DefaultReminderToggleHandler(this)
        binding.newCustomReminderSection.onClickListener = NavigateToCustomReminder(fragment = this)
        binding.customRemindersRecyclerView.adapter = adapter

        // The chat button's visibility is read once here, so a later change does not update the
        // bottom margin.
        if (chatViewModel.chatFabState.value.isVisible) {
            (getBinding() as FragmentNotificationsListBinding).newCustomReminderSection
                .setBottomMarginDimen(R.dimen.chat_fab_content_margin)
        }

        // This runs after all listeners and the adapter are attached, so the first state update
        // already has views to fill.
        notificationsViewModel.updateUiState()
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreen("Settings Notifications")

        if (notificationsViewModel.reminderPreferences.isLocalNotificationsEnabled()) {
            remindersPermissionsManager.showPermissionRationale(true)
        }
    }

    /**
     * Because the adapter is lazy, it is built on first access in onViewCreated and reused when
     * the view is recreated.
     */
    val adapter by lazy {
        NotificationsListAdapter(
            OnReminderIdClick(fragment = this),
            OnReminderToggled(fragment = this)
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
