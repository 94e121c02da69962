/*
 * Collects the view model's uiState for the fragment and pushes each state into the views: the
 * local notifications switch, the default reminders card and the custom reminders list. observe
 * never returns normally, because collecting a StateFlow does not complete; it ends only when its
 * coroutine is cancelled.
 */
package com.brarovan.mmh.feature.notificationsList

import com.mymojohealth.app.databinding.FragmentNotificationsListBinding
import kotlinx.coroutines.flow.FlowCollector

class ObserveUiStateCoroutine(private val fragment: NotificationsListFragment) {

    suspend fun observe(): Nothing = fragment.notificationsViewModel.uiState.collect(UiStateCollector(fragment))

    private class UiStateCollector(private val fragment: NotificationsListFragment) : FlowCollector<NotificationsListFragment.NotificationsListUiState> {

        override suspend fun emit(value: NotificationsListFragment.NotificationsListUiState) {
            // The binding is fetched on every emission, so collection must stop before the
            // fragment's binding is released.
            val binding = fragment.requireBinding() as FragmentNotificationsListBinding
            val notificationsSwitch = binding.localNotificationsSectionCardView
            notificationsSwitch.setToggledOn(value.notificationsSwitchToggledOn)
            val defaultRemindersSwitch = binding.defaultRemindersSectionCardView
            defaultRemindersSwitch.togglable = value.notificationsEnabled
            defaultRemindersSwitch.setToggledOn(value.defaultRemindersSwitchToggledOn)
            // This is the same card view as defaultRemindersSwitch, so clickability applies to
            // that whole card.
            val defaultRemindersMiddleButton = binding.defaultRemindersSectionCardView
            defaultRemindersMiddleButton.setClickable(value.defaultRemindersEnabled)
            val adapter = fragment.adapter
            adapter.submitList(value.customReminders)
            val customRemindersRecyclerView = (fragment.requireBinding() as FragmentNotificationsListBinding).customRemindersRecyclerView
            // A dimmed state shows the list at 40% opacity and locks the adapter.
            customRemindersRecyclerView.alpha = if (value.dimmed) 0.4f else 1.0f
            adapter.locked = value.dimmed
            // Rebinds every row so the new locked flag also reaches rows whose data did not
            // change.
            adapter.notifyDataSetChanged()
        }

    }

}
